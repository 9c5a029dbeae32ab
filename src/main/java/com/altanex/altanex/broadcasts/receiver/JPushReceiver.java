/*
 * Receives push broadcasts from JPush, logs them and handles three actions. A custom message and a
 * received notification are only logged. An opened notification is tracked as an analytics event,
 * its extra JSON is parsed into NotificationExtraModel, and the model is handed to
 * PushNotificationRouter. Before any action is checked, a foreground app clears this app's
 * notifications and asks PushMessageManager to refresh the unread count, so that step runs for
 * every push action.
 */
package com.altanex.altanex.broadcasts.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.altanex.altanex.gallery.PushNotificationRouter;
import com.altanex.altanex.navigation.BarStyle;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.ActivityUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.manager.PushMessageManager;
import com.altanex.altanex.models.message.NotificationModel;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {

	/**
	 * Formats every extra as key/value lines for the log. The notification id is read as an int
	 * and the connection-change flag as a boolean, because Bundle getters need the stored type.
	 * All other keys are read as strings. A null bundle gives an empty string.
	 */
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();

		if (bundle != null) {
			for (String key : bundle.keySet()) { //拼接所有数据
				if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
					sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
				}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
					sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
				}else {
					sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
				}
			}
		}
		return sb.toString(); //返回格式化拼接bundle后的字符串
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		LogUtil.log("-------------JPushReceiver-------------");
		boolean isRunningForeground = ActivityUtils.isAppInForeground();
		if(isRunningForeground){
			//应用在前台时清除通知栏
			NotificationManager nfManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nfManager.cancelAll();
			//刷新消息状态
			PushMessageManager.getInstance().refreshUnreadCount();
		}

		LogUtil.log("JPushReceiver onReceive app isRunningForeground="+isRunningForeground);
		LogUtil.log("JPushReceiver onReceive action=" + intent.getAction());
		LogUtil.log("JPushReceiver onReceive bundle=" + bundleToString(bundle));
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) { //自定义类型的推送
			LogUtil.log("JPushReceiver onReceive extraMessage=" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) { // 接受到推送下来的通知
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			LogUtil.log("JPushReceiver onReceive notificationId=" + notifactionId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) { // 用户点击打开了通知
			String notificationExtra =  intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
			AnalyticsUtil.trackEvent("app_push_notification_click");
			LogUtil.log("JPushReceiver onReceive 点击了通知栏，即将打开新的Activity界面 extra="+notificationExtra);
			NotificationModel.NotificationExtraModel model = JsonModelParser.parseModel(notificationExtra, NotificationModel.NotificationExtraModel.class);
			// JPushActivity gives this same BarStyle value special exit handling when the opened
			// page is closed.
			PushNotificationRouter.route(context, model, BarStyle.NotificationBar,true);
		}

	}

}
