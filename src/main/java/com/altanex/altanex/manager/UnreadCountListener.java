/*
 * Callback fed by PushMessageManager after each successful refresh, receiving the message-board
 * count first and the notification count second.
 */
package com.altanex.altanex.manager;

/**
 * Told the unread counts of the message board (interaction) and of the push notifications.
 */
public interface UnreadCountListener {
    void onUnreadCountChanged(int interActionCount, int messageCount);
}
