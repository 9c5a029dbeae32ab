/*
 * Runs after the chat account is registered following a -1005 login failure, and starts login
 * again through the same session manager.
 */
package com.altanex.altanex.manager;

import com.altanex.altanex.chat.RegisterCallback;

class RegisterListener extends RegisterCallback {
    final LoginListener loginListener;

    RegisterListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onRegisterSuccess() {
        super.onRegisterSuccess();
        loginListener.sessionManager.login();
    }
}
