/*
 * Checks connectivity and opens the system settings screen, using the application instance as
 * context; when that instance is null, the check returns false and the settings call does nothing.
 */
package com.altanex.altanex.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.altanex.altanex.Pai9Application;

/**
 * 网络连接工具类
 */
public class NetworkUtils {

	/**
	 * android Check network available
	 * 
	 * @return
	 */
	public static boolean isNetworkAvailable() {
		Context context = Pai9Application.getInstance();
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
			// No active network means offline; otherwise the network's own availability decides
			// the result.
			if (activeNetInfo == null) {
				return false;
			}
			return activeNetInfo.isAvailable();
		}

		return false;
	}

	/**
	 * android 打开系统设置界面
	 */
	public static void openNetworkSettings() {
		// 必须加 FLAG_ACTIVITY_NEW_TASK 使其脱离应用进入系统Activity
		Context context = Pai9Application.getInstance();
		if (context != null) {
			// Build.VERSION.SDK is the API level as a string; for example, "8" parses to 8 and
			// takes the explicit Settings component branch, while 11 and above use
			// ACTION_SETTINGS.
			int version = Integer.valueOf(Build.VERSION.SDK);
			if (version > 10) {
				// API Level 11
				String action = android.provider.Settings.ACTION_SETTINGS;
				Intent intent = new Intent(action);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else {
				ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings");
				Intent intent2 = new Intent();
				intent2.setComponent(comp);
				intent2.setAction("android.intent.action.VIEW");
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent2);
			}
		}
	}
}
