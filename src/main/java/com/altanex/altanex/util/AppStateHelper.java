/*
 * Error-report hooks that check AppConfig.isErrorLogSkipped and then return without sending
 * anything on either branch. Calls have no effect beyond that check.
 */
package com.altanex.altanex.util;

import android.app.Activity;

public class AppStateHelper {

	// 目前不做任何上报
	public static void reportError(Activity activity)
	{
		if(AppConfig.isErrorLogSkipped()){
			return;
		}
	}

	// 目前不做任何上报
	public static void reportError()
	{
		if(AppConfig.isErrorLogSkipped()){
			return;
		}
	}

	// 目前不做任何上报
	public static void reportError(Exception e)
	{
		if(AppConfig.isErrorLogSkipped()){
			return;
		}
	}
}
