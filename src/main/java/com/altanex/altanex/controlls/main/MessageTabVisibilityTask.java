/*
 * Shows or hides the fragment's private red dot, depending on whether any chat session has unread
 * messages.
 */
package com.altanex.altanex.controlls.main;

import android.view.View;

import com.altanex.altanex.manager.ChatSessionManager;

class MessageTabVisibilityTask implements Runnable {
    final MessageTabFragment fragment;

    MessageTabVisibilityTask(MessageTabFragment messageTabFragment) {
        this.fragment = messageTabFragment;
    }

    public void run() {
        if (ChatSessionManager.getInstance().hasUnreadMessages()) {
            this.fragment.privateRedpoint.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the dot from layout, not only from view.
            this.fragment.privateRedpoint.setVisibility(View.GONE);
        }
    }
}
