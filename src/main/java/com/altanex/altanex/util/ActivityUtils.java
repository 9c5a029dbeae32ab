/*
 * Reads facts about the running app and device: manifest meta-data, version name, SDK and OS
 * version, package name, whether the app's task is on top, and a hardware address parsed from
 * shell output. Every method reaches the system through the Pai9Application singleton. The lookups
 * that can fail log and swallow their exceptions, so callers get null or "" instead of an
 * exception.
 */
package com.altanex.altanex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.altanex.altanex.Pai9Application;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Activity相关工具类
 * 
 * 
 */
public class ActivityUtils
{

	/**
	 * Returns the raw manifest meta-data value stored under key.getKey(). It returns null when
	 * there is no application instance, no meta-data bundle, no such entry, or any lookup error.
	 */
	public static Object getMetaData(MetaDataKey key)
	{
		Object metaData = null;
		Context context = Pai9Application.getInstance();
		if (context != null)
		{
			try
			{
				PackageManager pm = context.getPackageManager();
				if (pm != null)
				{
					// GET_META_DATA is required; without it the returned ApplicationInfo carries
					// no metaData bundle and the lookup below always yields null.
					ApplicationInfo ai = pm.getApplicationInfo(
							context.getPackageName(),
							PackageManager.GET_META_DATA);

					if (ai != null && ai.metaData != null)
					{
						metaData = ai.metaData.get(key.getKey());
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return metaData;
	}

	/**
	 * Falls back to "" if the package lookup throws, so callers never receive the exception.
	 */
	public static String getVersionName()
	{
		String versionName = "";
		try
		{
			PackageInfo pi = Pai9Application.getInstance().getPackageManager()
					.getPackageInfo(Pai9Application.getInstance().getPackageName(), 0);

			versionName = pi.versionName;
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * 执行命令，读取第一行带Contains参数的输出
	 * 
	 * @param command
	 * @param Contains
	 * @return 未找到返回null，出错返回""
	 */
	private static String runCommandAndFindLine(String command, String Contains)
	{
		// Starts as null so that a command which runs but prints no matching line returns null;
		// getMacAddress treats that differently from the "" set on failure.
		String ret = null;
		try
		{
			Process pp = Runtime.getRuntime().exec(command);

			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			BufferedReader input = new BufferedReader(ir);

			String line = null;

			// Lines are read in order and the first one containing the text wins; later matching
			// lines are ignored.
			while ((line = input.readLine()) != null)
			{

				if (line.contains(Contains))
				{
					ret = line;
					break;
				}
			}

		} catch (Exception ex)
		{
			ret = "";
		}

		return ret;
	}

	public static String getSdkVersion()
	{
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static String getOsVersion()
	{
		return Build.VERSION.RELEASE;
	}

	public static String getPackageName()
	{
		return Pai9Application.getInstance().getPackageName();
	}

	public static boolean isAppInForeground()
	{
		String currentPackageName = getPackageName();
		ActivityManager am = (ActivityManager) Pai9Application.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		// Only the single top task is requested; the app counts as foreground when that task's top
		// activity belongs to this package.
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

		boolean isAppInForeground = false;

		if (taskInfo.size() > 0)
		{
			String topActivityClassName = taskInfo.get(0).topActivity.getPackageName();
			LogUtil.log("topActivityClassName=" + topActivityClassName);

			isAppInForeground = currentPackageName.equals(topActivityClassName);
		}

		return isAppInForeground;
	}

	public static String getMacAddress()
	{
		// There are three outcomes: null (no matching line) becomes a fixed error message, "" (the
		// command failed) is returned unchanged, and a matching line is trimmed to the text after
		// the marker.
		String macAddr = runCommandAndFindLine("busybox ifconfig", "HWaddr");

		if (macAddr == null)
		{
			macAddr = "网络出错，请检查网络";
		} else if (macAddr.length() > 0 && macAddr.contains("HWaddr"))
		{
			// Keeps everything after the six characters of "HWaddr", including any separating
			// space, up to but not including the line's last character.
			macAddr = macAddr.substring(macAddr.indexOf("HWaddr") + 6,
					macAddr.length() - 1);
		}

		return macAddr;
	}

	public static String getDeviceModel()
	{
		return Build.MODEL;
	}
}
