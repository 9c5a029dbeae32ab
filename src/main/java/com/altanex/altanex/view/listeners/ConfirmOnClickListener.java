/*
 * Puts a click behind login when the flag asks for it. With the flag set and an empty stored user
 * id, it logs an analytics event and opens the login screen. Otherwise it hands the click to the
 * subclass's onClickExecute.
 */
package com.altanex.altanex.view.listeners;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.controlls.user.LoginRegisterType;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.StringUtils;

public abstract class ConfirmOnClickListener implements View.OnClickListener {
    private boolean mIsMustConfirmLogin = false;
    private Context mContext;

    public ConfirmOnClickListener(Context context, boolean isMustConfirmLogin) {
        mContext = context;
        mIsMustConfirmLogin = isMustConfirmLogin;
    }

    @Override
    public void onClick(View v) {
        if (mIsMustConfirmLogin) {
            if (StringUtils.isEmpty(UserManager.getInstance().getUserInfo().userId)) {
                // A context that is not a FragmentActivity makes the click do nothing at all: no
                // event and no login screen.
                if (mContext instanceof FragmentActivity) {
                    AnalyticsUtil.trackEvent("app_check_login");
                    Bundle bundle = BundleFactory.loginRegisterBundle(LoginRegisterType.UserLogin);
                    ActivityNavigator.startActivityClass((FragmentActivity) mContext,
                            ActivityAction.Action_LoginRegisterActivity,
                            bundle);
                }
            } else {
                onClickExecute(v);
            }
        } else {
            onClickExecute(v);
        }
    }

    /**
     * Runs only when no login is required or a user id is present.
     */
    public abstract void onClickExecute(View v);

}
