/*
 * Handles the verification request of the login flow just like a login. A loading dialog opens at
 * start. On success the reply is parsed into a user, which is saved and broadcast; then the
 * fragment's post-login step runs and finish2 closes the screen. On failure the dialog closes and
 * the message is toasted.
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

class LoginVerifyCallback extends SimpleResponseListener {
    final LoginBaseFragment fragment;
    private Dialog dialog;

    LoginVerifyCallback(LoginBaseFragment fragment) {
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
        // Opens the main screen or logs chat in before the screen closes.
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
        dialog = DialogFactory.createLoadingDialog(fragment.getActivity(), "信息校验中,请稍候...");
    }

    private void dismissDialog() {
        if (fragment.isActivityAlive() && dialog != null) {
            dialog.dismiss();
            // Nulling the field makes repeated calls harmless.
            dialog = null;
        }
    }
}
