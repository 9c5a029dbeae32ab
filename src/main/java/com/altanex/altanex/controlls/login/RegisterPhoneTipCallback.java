/*
 * Handles the reply to the phone code request. A success shows the reply's msg field in the
 * fragment's time tip. A failure stops the countdown on the get-code button and toasts the
 * message.
 */
package com.altanex.altanex.controlls.login;

import android.view.View;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

class RegisterPhoneTipCallback extends SimpleResponseListener {

    final RegisterPhoneFragment fragment;

    RegisterPhoneTipCallback(RegisterPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // Unlike the forgot-password tip callback, this updates the view without an activity-alive
        // check.
        fragment.regTimeTip.setVisibility(View.VISIBLE);
        fragment.regTimeTip.setText(JsonUtils.getString("msg", json));
    }

    @Override
    public void onFailure(String msg, JSONObject json, FailureType type) {
        fragment.stopCountdown();
        ToastUtil.show(msg);
    }
}
