package com.altanex.altanex.manager;

import java.io.File;

/**
 * 下载回调监听类
 */
public abstract class DownloadListener {

    /**
     * 下载失败
     */
    public void onFailure() {}

    /**
     * 下载进行中
     *
     * @param progress 已下载量
     * @param total    下载总量
     */
    public void onProgress(int progress, int total) {}

    /**
     * 下载成功
     *
     * @param file 下载成功获得的文件
     */
    public void onSuccess(File file) {}

    /**
     * 下载结束
     */
    public void onFinish() {}

    /**
     * 下载开始
     */
    public void onStart() {}

}
