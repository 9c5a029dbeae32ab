/*
 * Handles a password login request. A loading dialog opens at start. On success the reply is
 * parsed into the user record, saved and broadcast, then the fragment's post-login step and
 * finish2 run. On failure the dialog closes and the message is toasted.
 */
package com.altanex.altanex.controlls.login;

import android.app.Dialog;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.dialog.DialogFactory;

import org.json.JSONObject;

class LoginCallback extends SimpleResponseListener {

    final LoginBaseFragment fragment;
    private Dialog dialog;

    LoginCallback(LoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject json) {
        dismissDialog();
        // 更新用户信息
        UserInfoModel user = UserInfoModel.parserUser(json);
        UserManager.getInstance().saveUserInfo(user);
        // 发送广播
        UserManager.getInstance().sendUserStateBroadcast();
        // Opens the main screen or logs chat in before finishing.
        fragment.afterLogin();
        fragment.finish2();
    }

    @Override
    public void onFailure(String msg, JSONObject json, FailureType type) {
        dismissDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void onStart() {
        // The dialog is kept in the field so whichever outcome arrives can close it.
        dialog = DialogFactory.createLoadingDialog(fragment.getActivity(), "正在登录中,请稍候...");
    }

    private void dismissDialog() {
        // The field keeps the dialog after dismissing, unlike the other callbacks here; nothing is
        // dismissed once the activity is gone.
        if (dialog != null && fragment.isActivityAlive()) {
            dialog.dismiss();
        }
    }
}
