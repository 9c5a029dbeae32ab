/*
 * Connects a third-party login flow to the login fragment. onLoginStart opens a loading dialog and
 * cancel closes it. Error and success also close it, and success then hands the user info to the
 * fragment's thirdLogin. Because error and success may arrive on another thread, they compare
 * loopers and either act at once or post the work to the main thread.
 */
package com.altanex.altanex.controlls.login;

import android.app.Dialog;
import android.os.Looper;

import com.altanex.altanex.manager.LoginCallbackAdapter;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.ThreadUtil;

class LoginThirdPartyCallback extends LoginCallbackAdapter {
    final LoginBaseFragment fragment;
    private Dialog dialog;

    LoginThirdPartyCallback(LoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginStart() {
        dialog = DialogFactory.createLoadingDialog(fragment.getActivity(), "第三方登录中,请稍候...");
    }

    @Override
    public void onLoginError() {
        if (fragment.isActivityAlive()) {
            // Matching the main looper means this is the UI thread, where dialogs must be touched.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dismissDialog();
            } else {
                // Off the main thread the dialog is closed on the main thread.
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });
            }
        }
    }

    @Override
    public void onLoginSuccess(final UserInfoModel userInfo) {
        if (fragment.isActivityAlive()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dismissDialog();
                fragment.thirdLogin(userInfo);
            } else {
                // Same as onLoginError: the dialog and the login go on on the main thread.
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        // thirdLogin runs only after the dialog is closed, using the user captured
                        // as a final parameter.
                        fragment.thirdLogin(userInfo);
                    }
                });
            }
        }
    }

    @Override
    public void onLoginCancel() {
        // Cancel calls dismissDialog directly, with neither the thread check nor the alive check
        // around it.
        dismissDialog();
    }

    private void dismissDialog() {
        if (fragment.isActivityAlive() && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
