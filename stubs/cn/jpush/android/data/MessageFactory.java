// Stand-in for the JPush push SDK: builds messages from push broadcasts and keeps the reported ones in memory.
package cn.jpush.android.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MessageFactory {
    private static final List<MessageEntity> reported = new ArrayList<MessageEntity>();

    public static MessageEntity create(Context context, String messageId, String content, String notificationId,
            String extra) {
        if (messageId == null) {
            return null;
        }
        MessageEntity m = new MessageEntity();
        m.messageId = messageId;
        m.content = content;
        m.contentText = content;
        m.notificationId = notificationId;
        m.extra = extra;
        return m;
    }

    public static void report(Context context, MessageEntity message) {
        synchronized (reported) {
            reported.add(message);
        }
    }

}
