/*
 * Builds file paths under the directories from StorageUtil and copies a bundled APK from assets
 * into the APK directory once. The path getters call StorageUtil, which creates the target
 * directory as a side effect, so a returned path's parent already exists.
 */
package com.altanex.altanex.util;

import com.altanex.altanex.Pai9Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil
{

	/**
	 * Fixed file name inside the APK directory; installPlugin writes to this path and checks it
	 * for an earlier copy.
	 */
	public static String getPluginApkPath()
	{
		String filename = "UPPayPluginEx.apk";
		return StorageUtil.getApkDir() + File.separator + filename;
	}

	/**
	 * 复制
	 * 
	 * @param input
	 * @param output
	 * @throws IOException
	 */
	private static void copyStream(InputStream input, OutputStream output) throws IOException
	{

		// Copies in 1024-byte chunks until read returns -1; neither stream is closed here, which
		// is left to the caller.
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, bytesRead);
		}
	}

	public static void installPlugin()
	{
		// 从assets复制UPPayPluginEx.apk到APK目录
		InputStream input = null;
		FileOutputStream output = null;

		try
		{
			File file = new File(getPluginApkPath());
			// The asset is opened even when the copy already exists; the finally block closes it
			// either way.
			input = Pai9Application.getInstance().getAssets().open("UPPayPluginEx.apk");

			// 如果有就不用重复拷贝了
			if (!file.exists())
			{
				output = new FileOutputStream(file);
				copyStream(input, output);
				output.flush();
			}

		} catch (IOException e)
		{
			e.printStackTrace();
			// output is non-null only once this call created the file, so a partial copy is
			// deleted but a copy that was already present is kept.
			if (output != null)
			{
				new File(getPluginApkPath()).delete();
			}
		} finally
		{
			if (input != null)
			{
				try
				{
					input.close();
				} catch (Exception e)
				{
				}
			}

			if (output != null)
			{
				try
				{
					output.close();
				} catch (Exception e)
				{
				}
			}
		}

	}

	public static boolean exists(String path) {
		// Empty or null paths count as missing without touching the file system.
		return !StringUtils.isEmpty(path) && new File(path).exists();
	}

	/** 图片目录下的文件 */
	public static File getFile(String fileName) {
		return new File(StorageUtil.getImageDir(), fileName);
	}

	/** 拍照用的新文件路径 */
	public static String createPhotoPath() {
		// The file name is the current time in milliseconds, so two calls in the same millisecond
		// return the same path.
		return StorageUtil.getCameraDir() + File.separator + System.currentTimeMillis() + ".jpg";
	}

	/** 裁剪结果的输出路径 */
	public static String getCropOutputPath() {
		return StorageUtil.getImageDir() + File.separator + "crop_output.jpg";
	}
}
