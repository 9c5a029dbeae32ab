/*
 * Wraps a forgot-password request in a loading dialog. onStart opens the dialog on the fragment's
 * activity. A success closes it and switches the activity to its reset-password step. A failure
 * closes it and toasts the message.
 */
package com.altanex.altanex.controlls.login;

import android.app.Dialog;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.dialog.DialogFactory;

import org.json.JSONObject;

class ForgotPassProgressCallback extends SimpleResponseListener {
    final ForgotPassActivity.ForgotPassFragment fragment;
    private Dialog dialog;

    ForgotPassProgressCallback(ForgotPassActivity.ForgotPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // The whole success path is skipped once the activity is gone, so neither the dialog nor
        // the screen switch is touched.
        if (fragment.isActivityAlive()) {
            // 关闭进度提示
            dismissDialog();
            ((ForgotPassActivity) fragment.getActivity()).showResetPass();
        }
    }

    @Override
    public void onFailure(String msg, JSONObject json, FailureType type) {
        dismissDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void onStart() {
        dialog = DialogFactory.createLoadingDialog(fragment.getActivity(), "找回密码中,请稍候...");
    }

    private void dismissDialog() {
        if (fragment.isActivityAlive() && dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes a second call do nothing; a gone activity leaves the
            // dialog as it is.
            dialog = null;
        }
    }
}
