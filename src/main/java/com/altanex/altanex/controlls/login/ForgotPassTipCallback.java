/*
 * Handles the reply to the forgot-password code request sent while the fragment's countdown runs.
 * A success shows the server's message in the fragment's tip view. A failure stops the countdown
 * so the button can be pressed again, then toasts the message.
 */
package com.altanex.altanex.controlls.login;

import android.view.View;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

class ForgotPassTipCallback extends SimpleResponseListener {

    final ForgotPassActivity.ForgotPassFragment fragment;

    ForgotPassTipCallback(ForgotPassActivity.ForgotPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject json) {
        if (fragment.isActivityAlive()) {
            fragment.timeTipView.setVisibility(View.VISIBLE);
            fragment.timeTipView.setText(JsonUtils.getMessage(json));
        }
    }

    @Override
    public void onFailure(String msg, JSONObject json, FailureType type) {
        // Unlike onSuccess, this runs without checking that the activity is still alive.
        fragment.stopCountdown();
        ToastUtil.show(msg);
    }
}
