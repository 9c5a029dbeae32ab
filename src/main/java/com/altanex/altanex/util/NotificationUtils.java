/*
 * Posts and removes the chat-message notification. showChatNotification builds a tap intent that
 * opens the message screen with the private-message type. It fills a custom layout with the other
 * user's nickname, the message text and its time, and posts it under the caller's id.
 * cancelNotification removes it by that same id.
 */
package com.altanex.altanex.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.altanex.altanex.Pai9Application;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.main.message.MessageType;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;

/**
 * 通知工具类
 */
public class NotificationUtils {

    public static void cancelNotification(int notificationId) {
        NotificationManager mNotificationManager = (NotificationManager) Pai9Application
                .getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling an id that is not showing does nothing.
        mNotificationManager.cancel(notificationId);
    }

    public static void showChatNotification(int notificationId, ChatSessionModel chatSessionModel) {
        // chatSessionModel and its userInfoTo must be non-null; both are dereferenced here and
        // below.
        LogUtil.log("notificationNewMessage chatSessionModel=" + chatSessionModel.toString());
        Intent mIntent = new Intent(Pai9Application.getInstance(),
                ActivityAction.Action_MessageActivity.getActivityClass());
        mIntent.putExtras(BundleFactory.messageFragmentBundle(MessageType.PrivateMessage));
        // NEW_TASK is required to start an activity from the application context; CLEAR_TOP reuses
        // an existing message screen by clearing the activities above it.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent mPendingIntent = PendingIntent.getActivity(Pai9Application.getInstance(), 0,
                mIntent, 0);
        // NotificationManager
        NotificationManager mNotificationManager = (NotificationManager) Pai9Application
                .getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification mNotification = new Notification();
        mNotification.when = System.currentTimeMillis();
        mNotification.icon = R.drawable.icon_notification;
        // The large icon is the app icon converted to a Bitmap.
        mNotification.largeIcon = BitmapUtils.drawableToBitmap(ResourceUtil.getDrawable(R.drawable.icon));
        // 弹出消息内容
        mNotification.tickerText = chatSessionModel.userInfoTo.nickname;
        // The ongoing flag keeps the user's clear-all action from removing the notification; it
        // goes away through cancelNotification.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        // RemoteViews are inflated outside the app's process, so the layout is identified by
        // package name and layout id.
        mNotification.contentView = new RemoteViews(ActivityUtils.getPackageName(),
                R.layout.view_notification_chat);
        mNotification.contentView
                .setTextViewText(R.id.notification_chat_nickname, chatSessionModel.userInfoTo.nickname);
        mNotification.contentView.setTextViewText(R.id.notification_chat_content,
                chatSessionModel.chat_message);
        mNotification.contentView.setTextViewText(R.id.notification_chat_time,
                chatSessionModel.chat_message_time);
        // PendingIntent
        mNotification.setLatestEventInfo(Pai9Application.getInstance(),
                chatSessionModel.userInfoTo.nickname, chatSessionModel.chat_message, mPendingIntent);

        // Send the notification so that the user will noticed.
        mNotificationManager.notify(notificationId, mNotification);
    }
}
