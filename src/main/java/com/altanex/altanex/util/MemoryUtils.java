/*
 * Logs, through LogUtil, the app's standard and large heap limits in megabytes as reported by
 * ActivityManager.
 */
package com.altanex.altanex.util;

import android.app.ActivityManager;

import com.altanex.altanex.Pai9Application;

/**
 * 系统运行内存信息
 */
public class MemoryUtils {

	public static void logMemoryInfo() {
		ActivityManager am = (ActivityManager) Pai9Application.getInstance().getSystemService(Pai9Application.getInstance().ACTIVITY_SERVICE);		
		int nMaxHeap16 = am.getLargeMemoryClass();
		LogUtil.log("Memory LargeMemoryClass =" + nMaxHeap16);
		int nMaxHeap32 = am.getMemoryClass();
		LogUtil.log("Memory MemoryClass =" + nMaxHeap32);
	}
}
