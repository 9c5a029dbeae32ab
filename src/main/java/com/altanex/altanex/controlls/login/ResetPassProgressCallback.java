/*
 * Wraps the reset-password step of the forgot-password flow in a loading dialog. The dialog opens
 * at start. A success closes it and ends the screen with finish2. A failure closes it and toasts
 * the message.
 */
package com.altanex.altanex.controlls.login;

import android.app.Dialog;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.dialog.DialogFactory;

import org.json.JSONObject;

class ResetPassProgressCallback extends SimpleResponseListener {
    final ForgotPassActivity.ResetPassFragment fragment;
    private Dialog dialog;

    ResetPassProgressCallback(ForgotPassActivity.ResetPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // 关闭进度提示
        dismissDialog();
        fragment.finish2();
    }

    @Override
    public void onFailure(String msg, JSONObject json, FailureType type) {
        dismissDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void onStart() {
        dialog = DialogFactory.createLoadingDialogWithOptions(fragment.getActivity(), "密码重置中,请稍候...", true, false);
    }

    private void dismissDialog() {
        if (fragment.isActivityAlive() && dialog != null) {
            // The reference stays set after dismissing, and nothing is dismissed once the activity
            // is gone.
            dialog.dismiss();
        }
    }

}
