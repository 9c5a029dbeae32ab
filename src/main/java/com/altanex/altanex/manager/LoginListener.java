/*
 * Follows a chat login. On success it registers the message listener, logs the conversation count
 * and applies the chat options. Only failure code -1005 starts a registration, whose
 * RegisterListener calls login again.
 */
package com.altanex.altanex.manager;

import com.altanex.altanex.chat.ChatHelper;
import com.altanex.altanex.chat.ChatOperation;
import com.altanex.altanex.chat.LoginCallback;

class LoginListener extends LoginCallback {
    final ChatSessionManager sessionManager;

    LoginListener(ChatSessionManager manager) {
        this.sessionManager = manager;
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        sessionManager.registerMessageListener();
        sessionManager.logSessionSize();
        sessionManager.initChatOptions();
    }

    @Override
    public void onLoginFailed(int code, String message) {
        super.onLoginFailed(code, message);
        // 用户不存在时先注册
        if (code == -1005) {
            ChatHelper.runOperation(ChatOperation.DoRegister, new RegisterListener(this));
        }
    }

}
