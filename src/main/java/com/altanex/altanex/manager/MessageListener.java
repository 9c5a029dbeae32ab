/*
 * Callback that receives each incoming chat message, converted, while the app is in the
 * foreground.
 */
package com.altanex.altanex.manager;

import com.altanex.altanex.models.message.chat.ChatSessionModel;

public interface MessageListener {
    void onMessage(ChatSessionModel message);
}
