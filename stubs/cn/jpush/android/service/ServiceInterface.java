// Stand-in for the JPush push SDK: commands to the push service; reports are kept in memory, nothing goes to a server.
package cn.jpush.android.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.data.PushEntity;

final class ServiceInterface {
    /** "messageId:code" of every report made, oldest first. */
    static final List<String> reports = new ArrayList<String>();
    static final List<ServiceTask> tasks = new ArrayList<ServiceTask>();
    private static boolean stopped;

    static synchronized void reportEvent(String messageId, int code, Context context) {
        reports.add(messageId + ":" + code);
    }

    static void reportActionResult(String messageId, int code, Context context) {
        reportEvent(messageId, code, context);
    }

    static synchronized void execute(Context context, ServiceTask task) {
        tasks.add(task);
    }

    static boolean isStopped(Context context) {
        return stopped;
    }

    static void restart(Context context) {
        stopped = false;
    }

    static void restartDelayed(Context context, int delayMs) {
        restart(context);
    }

    static void onConnected(Context context) {}

    static void onDisconnected(Context context) {}

    /** Resumed downloads are recorded; nothing is fetched. */
    static synchronized void resumeDownload(Context context, PushEntity task) {
        reports.add(task.messageId + ":resume");
    }
}
