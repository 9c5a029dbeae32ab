/*
 * Handles the mail registration request. A loading dialog, built with explicit factory options,
 * opens at start. On success the reply becomes the saved user, the register-success action and the
 * user-state broadcast go out, the my-info screen opens in register mode, and the fragment
 * finishes. On failure the dialog closes and the message is toasted.
 */
package com.altanex.altanex.controlls.login;

import android.app.Dialog;
import android.os.Bundle;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.controlls.main.mine.RegisterMode;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.dialog.DialogFactory;

import org.json.JSONObject;

class RegisterMailCallback extends SimpleResponseListener {

    final RegisterMailFragment fragment;
    private Dialog dialog;

    RegisterMailCallback(RegisterMailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject json) {
        dismissDialog();
        // 更新用户信息
        UserInfoModel user = UserInfoModel.parserUser(json);
        UserManager.getInstance().saveUserInfo(user);
        // 发送注册完成广播
        LocalBroadcasts.sendAction("action.register.success");
        // 发送广播
        UserManager.getInstance().sendUserStateBroadcast();

        // 跳转到完善信息界面,并结束Activity
        Bundle bundle = BundleFactory.myInfoBundle(RegisterMode.ByRegister);
        // The register-success action sent above reaches RegisterSuccessReceiver, which logs chat
        // in outside LoginActivity and closes the login screen. The my-info screen is started
        // before finish2, while the activity is still available as the context.
        ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_MyInfoActivity, bundle);
        fragment.finish2();
    }

    @Override
    public void onFailure(String msg, JSONObject json, FailureType type) {
        dismissDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void onStart() {
        dialog = DialogFactory.createLoadingDialogWithOptions(fragment.getActivity(), "正在注册中,请稍候...", true, false);
    }

    private void dismissDialog() {
        if (fragment.isActivityAlive() && dialog != null) {
            // The field keeps the dialog after dismissing; nothing is dismissed once the activity
            // is gone.
            dialog.dismiss();
        }
    }

}
