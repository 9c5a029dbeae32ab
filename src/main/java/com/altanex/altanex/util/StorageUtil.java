/*
 * Chooses a storage root once, at class load, and builds the app's directory tree under it,
 * creating each folder on first request. The root is a removable card, found through vold.fstab or
 * the SECONDARY_STORAGE variable, when it is readable, writable and has more than 1024 free
 * blocks; otherwise it is the default external storage directory. The app folder path is cached
 * after first use, and every directory getter goes through getAppDir.
 */
package com.altanex.altanex.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

/**
 * 存储目录工具类
 *
 */
public class StorageUtil
{
	// 存储源
	private static StorageType storageType;
	// 检测可用的存储源
	private static String[] storageRoots = detectStorageRoots();
	// App根目录
	private static String basePath;

	public static String getRootPath()
	{
		// Element 1 is the absolute form of the chosen root. The array is filled during class
		// loading, which also sets storageType; that field keeps the value because it has no
		// initializer of its own.
		return storageRoots[1];
	}

	public static String getAppDir()
	{
		// basePath is cached after the first call, so later calls skip the existence check; mkdir
		// creates only the last level, so it relies on the root already existing.
		if (StringUtils.isEmpty(basePath))
		{
			basePath = getRootPath() + "/Pai9";
			File file = new File(basePath);
			if(!file.exists())
				file.mkdir();
		}

		return basePath;
	}

	public static String getImageDir()
	{
		String path = getAppDir() + "/Image";
		File file = new File(path);
		if (!file.exists())
		{
			// mkdirs also creates missing parents; its result is not checked, so the path is
			// returned even if creation failed.
			file.mkdirs();
		}
		return path;
	}

	public static String getCameraDir()
	{
		String path = getAppDir() + "/Camera";
		File file = new File(path);
		if (!file.exists())
		{
			file.mkdirs();
		}
		return path;
	}

	public static String getMp3Dir()
	{
		String path = getAppDir() + "/MP3";
		File file = new File(path);
		if (!file.exists())
		{
			file.mkdirs();
		}
		return path;
	}
	
	public static String getApkDir()
	{
		String path = getAppDir() + "/APK";
		File file = new File(path);
		if (!file.exists())
		{
			file.mkdirs();
		}
		return path;
	}

	public static String[] detectStorageRoots()
	{
		// The external card is chosen only if it passes three checks in turn: a readable and
		// writable directory, a marker file that can be created, and more than 1024 available
		// blocks.
		String sdcard = findSdcardPath();

		// 优先选择外部存储
		File file;
		boolean success;
		if (StringUtils.isEmpty(sdcard))
		{
			// 内部存储
			file = Environment.getExternalStorageDirectory();
			storageType = StorageType.INTERNAL;
		} else
		{
			File sdcardFile = new File(sdcard);
			// 检测文件
			success = sdcardFile.exists() && sdcardFile.isDirectory() && sdcardFile.canRead() && sdcardFile.canWrite();

			if (success)
			{
				// 创建标记文件，检测目录是否可写
				try
				{
					File appRootDir = new File(sdcard + "/Pai9");
					if (!appRootDir.exists())
					{
						appRootDir.mkdirs();
					}

					// Creating this file proves the directory is actually writable; an existing
					// file is accepted without a new write.
					File hiddenFile = new File(sdcard + "/Pai9/patch9_common_cell_bg_line.txt");
					if (!hiddenFile.exists())
					{
						success = hiddenFile.createNewFile();
					}

				} catch (IOException e)
				{
					// 有写入异常，当作不可写
					success = false;
					e.printStackTrace();
				}
			}

			// 检查可用空间
			if (success)
			{
				StatFs stat = new StatFs(sdcard);
				// 可用块数不超过1024，则不可用
				if (stat.getAvailableBlocks() <= 1024)
				{
					success = false;
				}
			}

			if (success)
			{
				// SD卡能用，才再用
				file = new File(sdcard);
				storageType = StorageType.EXTERNAL;
			} else
			{
				// SD卡不存在或不可用
				file = Environment.getExternalStorageDirectory();
				storageType = StorageType.INTERNAL;
			}
		}

		// Index 0 holds getPath and index 1 getAbsolutePath of the same directory.
		return new String[] { file.getPath(), file.getAbsolutePath() };
	}

	/** 查找外置SD卡路径 */
	private static String findSdcardPath()
	{
		String sdcardPath = "";
		try
		{
			String vold = "/system/etc/vold.fstab";
			File voldFile = new File(vold);
			if (voldFile.exists())
			{
				// 获取mount点
				Scanner mount = new Scanner(voldFile);
				ArrayList<String> mountArray = new ArrayList<String>();
				while (mount.hasNext())
				{
					String mountEntry = mount.nextLine();
					// 如果是可加载磁盘
					if (mountEntry.startsWith("dev_mount"))
					{
						// 分割
						String[] tokens = mountEntry.split(" ");
						// A dev_mount line with fewer than three space-separated tokens throws
						// here; the catch below then returns "" without trying SECONDARY_STORAGE.
						String tokenMountPoint = tokens[2];
						String tokenLabel = tokens[1];

						// 是SDCard
						if (tokenLabel.contains("sdcard"))
						{
							mountArray.add(tokenMountPoint);
						}
					}
				}

				// 两个SDCard，选第二个
				if (mountArray.size() == 2)
				{
					sdcardPath = mountArray.get(1);
				} else if (mountArray.size() == 1)
				{
					// 一个SDCard
					sdcardPath = mountArray.get(0);
				}

				// 与默认的一样，也当成是虚拟sdcard
				if (sdcardPath.equals(Environment.getExternalStorageDirectory().getPath()))
				{
					sdcardPath = "";
				}
			}

			// 上面的没找出来，尝试多个sd卡
			if (StringUtils.isEmpty(sdcardPath))
			{
				sdcardPath = findSecondaryStorage();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return sdcardPath;
	}

	// 找多个sd卡
	private static String findSecondaryStorage()
	{
		String secondaryStorage = "";

		Map<String, String> envs = System.getenv();
		Set<String> set = envs.keySet();
		Iterator<String> it = set.iterator();
		// Walks every environment entry looking for SECONDARY_STORAGE; when the variable is absent
		// the result stays "" rather than null.
		while (it.hasNext())
		{
			String key = it.next();
			String value = envs.get(key);

			if ("SECONDARY_STORAGE".equals(key))
			{
				secondaryStorage = value;
			}
		}

		return secondaryStorage;
	}
}
