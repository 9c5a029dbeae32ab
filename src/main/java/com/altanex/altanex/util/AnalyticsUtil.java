/*
 * Thin wrappers over the Umeng MobclickAgent: named events, events with a label, per-screen resume
 * and pause calls for session timing, and error reports gated by AppConfig. Events use the
 * application instance as context, while the resume and pause calls take the caller's context.
 */
package com.altanex.altanex.util;

import android.content.Context;

import com.altanex.altanex.Pai9Application;
import com.umeng.analytics.MobclickAgent;

/**
 * 开发分析统计工具类
 *
 */
public class AnalyticsUtil
{

	public static void logChannelName()
	{
		LogUtil.log("UMengUtils channelName getChannelName=" + ActivityUtils.getMetaData(MetaDataKey.UMengChannel));
	}

	public static void onEvent(String event)
	{
		// 友盟统计事件：例如点击按钮
		MobclickAgent.onEvent(Pai9Application.getInstance(), event);
	}

	/**
	 * Same as onEvent, and logEvent below is another alias, so all three record the same event.
	 */
	public static void trackEvent(String event)
	{
		onEvent(event);
	}

	public static void logEvent(String event)
	{
		onEvent(event);
	}

	public static void onEventWithLabel(String event, String label)
	{
		// 友盟统计事件：例如点击按钮,label
		MobclickAgent.onEvent(Pai9Application.getInstance(), event, label);
	}

	/**
	 * Pair with onPause for the same screen so the time between the two calls is measured.
	 */
	public static void onResume(Context context)
	{
		// 友盟统计用户停留时长
		MobclickAgent.onResume(context);
	}

	public static void onPause(Context context)
	{
		// 友盟统计用户停留时长
		MobclickAgent.onPause(context);
	}

	public static void reportError(Throwable ex)
	{
		// isCrashReportSkipped follows the debug flag, which currently always returns false, so
		// errors are always reported.
		if(AppConfig.isCrashReportSkipped()){
			return;
		}
		MobclickAgent.reportError(Pai9Application.getInstance(), ex);
	}

}
