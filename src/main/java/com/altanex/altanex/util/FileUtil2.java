package com.altanex.altanex.util;

import java.io.File;

/**
 * 文件路径工具类
 */
public class FileUtil2 {

    public static boolean exists(String path) {
        return !StringUtils.isEmpty(path) && new File(path).exists();
    }

    /** 图片目录下的文件 */
    public static File getFile(String fileName) {
        return new File(StorageUtil.getImageDir(), fileName);
    }

    /** 拍照用的新文件路径 */
    public static String createPhotoPath() {
        return StorageUtil.getCameraDir() + File.separator + System.currentTimeMillis() + ".jpg";
    }

    /** 裁剪结果的输出路径 */
    public static String getCropOutputPath() {
        return StorageUtil.getImageDir() + File.separator + "crop_output.jpg";
    }
}
