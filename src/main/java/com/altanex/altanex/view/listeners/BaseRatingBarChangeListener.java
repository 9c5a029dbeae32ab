/*
 * Wraps a rating bar listener with an optional login gate. When the gate is on and the stored user
 * id is empty, the bar is reset to the default value and the login screen opens instead. Otherwise
 * the change goes to the subclass's onRatingChangedExecute. The one-argument constructor leaves
 * the gate off, so every change passes straight through.
 */
package com.altanex.altanex.view.listeners;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.RatingBar;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.controlls.user.LoginRegisterType;
import com.altanex.altanex.util.StringUtils;

public abstract class BaseRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {
    private boolean mIsMustConfirmLogin = false;//提交是否需要登录
    private float mRatingDefValue = 0;//登录取消时，设置评分的价值
    private Context mContext;

    public BaseRatingBarChangeListener(Context context) {
        mContext = context;
    }

    public BaseRatingBarChangeListener(boolean isMustConfirmLogin, float ratingDefValue, Context context) {
        mIsMustConfirmLogin = isMustConfirmLogin;
        mRatingDefValue = ratingDefValue;
        mContext = context;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (mIsMustConfirmLogin) {
            if (StringUtils.isEmpty(UserManager.getInstance().getUserInfo().userId)) {
                // If the context is not a FragmentActivity, nothing happens here: the bar keeps
                // the new rating and the subclass is not told.
                if (mContext instanceof FragmentActivity) {
                    // The listener is detached while resetting so that setRating does not call
                    // back into this method and open the login screen again.
                    ratingBar.setOnRatingBarChangeListener(null);
                    ratingBar.setRating(mRatingDefValue);
                    ratingBar.setOnRatingBarChangeListener(this);
                    Bundle bundle = BundleFactory.loginRegisterBundle(LoginRegisterType.UserLogin);
                    ActivityNavigator.startActivityClass((FragmentActivity) mContext,
                            ActivityAction.Action_LoginRegisterActivity,
                            bundle);
                }
            } else {
                onRatingChangedExecute(ratingBar, rating, fromUser);
            }
        } else {
            onRatingChangedExecute(ratingBar, rating, fromUser);
        }
    }

    public abstract void onRatingChangedExecute(RatingBar ratingBar, float rating, boolean fromUser);


}
