package com.altanex.altanex.controlls.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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
            // Passes false to finishActivity.
            fragment.finishActivity(false);
        }
    }
}
