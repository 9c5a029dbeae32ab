/*
 * Shows long toasts through the application context, from a string or a string resource.
 * showToastOnMainThread hands the message to ThreadUtil inside a ToastRunnable. The other methods
 * create the Toast directly, so they must be called on a thread with a Looper, normally the main
 * thread.
 */
package com.altanex.altanex.util;

import android.widget.Toast;

import com.altanex.altanex.Pai9Application;

/**
 * Toast
 *
 */
public class ToastUtil {

	public static void showToastResource(int resId)
	{
		// getString2 maps resource id 0 to "", so show(0) displays an empty toast.
		Toast.makeText(Pai9Application.getInstance(), ResourceUtil.getString2(resId), Toast.LENGTH_LONG).show();
	}
	
	public static void showToast(String msg)
	{
		// Concatenating with "" turns a null msg into the text "null" rather than throwing.
		Toast.makeText(Pai9Application.getInstance(), ""+msg, Toast.LENGTH_LONG).show();
	}
	
	public static void showToastOnMainThread(final String msg){
        ThreadUtil.runOnMainThread(new ToastRunnable(msg));
	}

	public static void show(String msg)
	{
		showToast(msg);
	}

	public static void show(int resId)
	{
		showToastResource(resId);
	}

	public static void showError(String msg)
	{
		showToast(msg);
	}
}
