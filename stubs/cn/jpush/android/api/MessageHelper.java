// Stand-in for the JPush push SDK: hands a stored push message on; nothing is delivered by itself.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.PushEntity;

public final class MessageHelper {

    public static void process(Context context, String messageId) {}

    /** Delivers a held message once the network is back; the stand-in just drops the hold. */
    public static void deliver(Context context, PushEntity message) {
        if (cn.jpush.android.service.PushReceiver.pendingMessage == message) {
            cn.jpush.android.service.PushReceiver.pendingMessage = null;
        }
    }
}
