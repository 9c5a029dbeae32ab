/*
 * Registration screen: the phone form is added at start, and each right-menu click swaps the
 * container between the phone and mail fragments, which are created once and reused.
 */
package com.altanex.altanex.controlls.login;

import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;

/**
 * 注册界面: 先显示手机注册, 右侧菜单在手机注册和邮箱注册之间切换.
 */
public class RegisterActivity extends BaseActionBarActivity {

    private RegisterPhoneFragment phoneFragment = new RegisterPhoneFragment();
    private RegisterMailFragment mailFragment = new RegisterMailFragment();
    private boolean isMailShown = false;

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle(getString(R.string.user_register));
        addFragmentToContainer(phoneFragment);
    }

    @Override
    protected int getRightMenuText() {
        return R.string.register_by_mail;
    }

    @Override
    public void onRightMenuClick(TextView rightMenu) {
        // The flag is flipped first so that the fragment and the menu label both follow the new
        // state. The label always names the form that is not shown.
        isMailShown = !isMailShown;
        replaceFragmentInContainer(isMailShown ? mailFragment : phoneFragment);
        getPai9ActionBar().setRightMenuText(isMailShown ? R.string.register_by_phone : R.string.register_by_mail);
    }
}
