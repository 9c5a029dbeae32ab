package com.altanex.altanex.controlls.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altanex.altanex.manager.ChatSessionManager;

class RegisterSuccessReceiver extends BroadcastReceiver {

    final LoginBaseFragment fragment;

    RegisterSuccessReceiver(LoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the register-success action closes the login screen; other actions reaching this
        // receiver are ignored.
        if ("action.register.success".equals(action)) {
            // As after a login (afterLogin): the main screen below an in-app login screen is
            // not created again, so chat is logged in as the new user here.
            if (!(fragment.getActivity() instanceof LoginActivity)) {
                ChatSessionManager.getInstance().login();
            }
            // Passes false to finishActivity.
            fragment.finishActivity(false);
        }
    }
}
