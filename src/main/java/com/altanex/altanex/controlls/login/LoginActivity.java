/*
 * Replaces the inherited left menu with a skip text and no icon. Both that menu and exitActivity
 * start the main screen and then close this one.
 */
package com.altanex.altanex.controlls.login;

import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;

/**
 * 启动后未登录时的登录界面. Nothing lies below it: the left menu and back skip login and open
 * the main screen, and a login opens it too (LoginBaseFragment.afterLogin).
 */
public class LoginActivity extends LoginActionBarActivity {

    @Override
    protected int getLeftMenuIcon() {
        return 0;
    }

    @Override
    protected int getLeftMenuText() {
        return R.string.login_skip;
    }

    @Override
    public void onBackMenuClick(TextView leftMenu) {
        exitActivity();
    }

    @Override
    public void exitActivity() {
        ActivityNavigator.startActivityClass(this, ActivityAction.Action_ApplicationActivity);
        // The main screen is started before this activity finishes, so closing the login screen
        // always leaves the main screen showing.
        finishActivity(false);
    }
}
