/*
 * Runs on the main thread after login succeeds. Groups and conversations are loaded first, so
 * onLoginSuccess code can already read that local chat data.
 */
package com.altanex.altanex.chat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

/**
 * 登录成功线程
 */
class LoginSuccessTask implements Runnable {
    final LoginCallback callback;

    LoginSuccessTask(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // 加载所有本地的聊天群
        EMGroupManager.getInstance().loadAllGroups();
        // 加载所有本地的对话session
        EMChatManager.getInstance().loadAllConversations();
        this.callback.onLoginSuccess();
    }

}
