/*
 * Receives SDK notifier events once ChatSessionManager.registerMessageListener has run. It turns
 * the event's message into a ChatSessionModel. In the background it shows a system notification,
 * and in the foreground it hands the model to the manager's MessageListeners.
 */
package com.altanex.altanex.manager;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMMessage;
import com.altanex.altanex.chat.ChatEventListener;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.util.ActivityUtils;
import com.altanex.altanex.util.NotificationUtils;

class MessageEventListener extends ChatEventListener {
    final ChatSessionManager sessionManager;

    MessageEventListener(ChatSessionManager manager) {
        this.sessionManager = manager;
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        super.onEvent(event);
        sessionManager.logSessionSize();

        Object data = event.getData();
        if (data instanceof EMMessage) {
        }

        EMMessage message = (EMMessage) data;
        ChatSessionModel session = sessionManager.toChatSessionModel(message);
        //处理聊天推送
        if (!ActivityUtils.isAppInForeground()) {
            // Uses the same id that ChatSessionManager.cancelChatNotification clears.
            NotificationUtils.showChatNotification(1508191707, session);
        } else {
            sessionManager.notifyMessageListeners(session);
        }
    }
}
