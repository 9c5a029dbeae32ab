/*
 * Defines the login events a caller receives: start, success with the built user info, error and
 * cancel.
 */
package com.altanex.altanex.manager;

import com.altanex.altanex.models.user.UserInfoModel;

/**
 * 登录回调接口
 * 
 * 
 */
public interface LoginCallback {

	public void onLoginSuccess(UserInfoModel userInfo);

	public void onLoginError();

	public void onLoginCancel();

	public void onLoginStart();

}
