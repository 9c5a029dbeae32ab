// Stand-in for the JPush push SDK: builds the notifications of download tasks.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import cn.jpush.android.data.PushEntity;

public final class NotificationHelper {

    /** Custom notification resources are not looked up: an empty map means "use the default layout". */
    public static HashMap<String, Integer> getResourceIds(String type, String[] names) {
        return new HashMap<String, Integer>();
    }

    public static int getNotificationId(PushEntity task, int kind) {
        String id = task == null || task.messageId == null ? "" : task.messageId;
        return id.hashCode() * 31 + kind;
    }

    public static Notification buildNotification(Context context, int id, Intent intent, PushEntity task,
            boolean complete, boolean showContent) {
        Notification n = new Notification();
        n.icon = complete ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download;
        n.when = System.currentTimeMillis();
        n.tickerText = task == null ? null : task.title;
        if (intent != null) {
            n.contentIntent = PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return n;
    }
}
