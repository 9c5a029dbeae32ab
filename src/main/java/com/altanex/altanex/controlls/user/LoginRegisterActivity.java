/*
 * Hosts either the login screen or the register screen, chosen from a string extra in the launch
 * intent. The mode sets the action-bar title and which fragment is added to the container. It also
 * decides whether the right menu offers a register entry that reopens this screen in register
 * mode.
 */
package com.altanex.altanex.controlls.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.login.LoginBaseFragment;
import com.altanex.altanex.controlls.login.RegisterMailFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;

public class LoginRegisterActivity extends BaseActionBarActivity
{
	private LoginRegisterType	loginType;
	/**
	 * Both fragments are created with the activity, but initViews adds only the one that matches
	 * loginType.
	 */
	private LoginBaseFragment	loginFragment	= new LoginBaseFragment();
	private RegisterMailFragment	registerFragment= new RegisterMailFragment();

	@Override
	protected void handleIntent(Intent intent)
	{
		loginType = LoginRegisterType.parse(intent.getStringExtra("user.login.reg.type"));
	}

	@Override
	protected void initViews()
	{
		super.initViews();
		// Any value other than UserLogin, including null, shows the register screen.
		if (loginType == LoginRegisterType.UserLogin)
		{
			setActionBarTitle(getString(R.string.user_login));
			addFragmentToContainer(loginFragment);
		}
		else
		{
			setActionBarTitle(getString(R.string.user_register));
			addFragmentToContainer(registerFragment);
		}
	}

	@Override
	protected int getRightMenuText()
	{
		// Returns 0 rather than a string id for the register screen, so only login mode supplies
		// register text.
		return (loginType == LoginRegisterType.UserLogin) ? R.string.user_register : 0;
	}

	@Override
	public void onRightMenuClick(TextView tv)
	{
		// In login mode this starts the login/register activity action again with a register
		// bundle; in register mode the click does nothing.
		if (loginType == LoginRegisterType.UserLogin)
		{
			Bundle regBundle = BundleFactory.loginRegisterBundle(LoginRegisterType.UserRegister);
			ActivityNavigator.startActivityClass(this, ActivityAction.Action_LoginRegisterActivity, regBundle);
		}
	}
}
