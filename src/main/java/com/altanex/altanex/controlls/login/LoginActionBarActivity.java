/*
 * Shows the login form in an action-bar activity whose right menu opens registration.
 * LoginActivity extends it to change what the left menu and back do.
 */
package com.altanex.altanex.controlls.login;

import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;

/**
 * 登录界面, 由需要登录的点击打开; 右侧菜单进入注册.
 */
public class LoginActionBarActivity extends BaseActionBarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle(getString(R.string.user_login));
        addFragmentToContainer(new LoginBaseFragment());
    }

    @Override
    protected int getRightMenuText() {
        return R.string.user_register;
    }

    @Override
    public void onRightMenuClick(TextView rightMenu) {
        ActivityNavigator.startActivityClass(this, ActivityAction.Action_RegisterActivity);
    }
}
