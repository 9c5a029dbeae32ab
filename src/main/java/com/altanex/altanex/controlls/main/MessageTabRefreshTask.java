/*
 * Sets the message-tab indicator on the activity's tab bar from the current unread state. Push
 * message counts and chat sessions are both considered.
 */
package com.altanex.altanex.controlls.main;

import com.altanex.altanex.manager.ChatSessionManager;
import com.altanex.altanex.manager.PushMessageManager;

class MessageTabRefreshTask implements Runnable {
    final ApplicationActivity activity;

    MessageTabRefreshTask(ApplicationActivity applicationActivity) {
        this.activity = applicationActivity;
    }

    public void run() {
        // The two push counts are added together. For example, 0 unread messages plus 2 other
        // unread gives 2, which is above 0, so the tab is marked. A chat session with unread
        // messages marks it even when both counts are 0.
        if (PushMessageManager.getInstance().getUnreadMsgCount() + PushMessageManager.getInstance().getUnreadCount() > 0 || ChatSessionManager.getInstance().hasUnreadMessages()) {
            this.activity.tabBar.refreshMessageTab(true);
        } else {
            this.activity.tabBar.refreshMessageTab(false);
        }
    }
}
