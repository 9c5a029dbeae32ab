/*
 * Central switches derived from one debug flag; with that flag hard-wired to false, crash reports
 * and error logs are never skipped.
 */
package com.altanex.altanex.util;

public class AppConfig {

	// 调试模式
	public static boolean isDebugEnabled()
	{
		return false;
	}

	public static boolean isCrashReportSkipped(){
		return isDebugEnabled();
	}

	public static boolean isErrorLogSkipped(){
		return isDebugEnabled();
	}

	
}
