/*
 * Guards a click behind a login check. A signed-out user gets an analytics event and the login
 * screen, and the click action is dropped. A signed-in user reaches onClickExecute, which
 * subclasses supply.
 */
package com.altanex.altanex.view.listeners;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.AnalyticsUtil;

/**
 * 判断是否已经登录的监听，如果登录了就执行onClickExecute否则去登录
 */
public abstract class LoginCheckOnClickListener implements View.OnClickListener {

	private Context mContext;

	public LoginCheckOnClickListener(Context context) {
		super();
		mContext = context;
	}

	@Override
	public void onClick(View view) {
		if (!UserManager.getInstance().isLoggedIn()) {
			AnalyticsUtil.onEvent("app_check_login");
			ActivityNavigator.startActivityClass(mContext, ActivityAction.Action_LoginActionBarActivity);
		} else {
			onClickExecute(view);
		}
	}

	/**
	 * Runs only when the user is logged in at click time.
	 */
	public abstract void onClickExecute(View view);
}
