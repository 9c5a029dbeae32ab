/*
 * Supplies empty error and cancel handlers, so subclasses implement only start and success.
 */
package com.altanex.altanex.manager;

/**
 * 登录回调适配类，失败和取消为空实现
 * 
 *
 */
public abstract class LoginCallbackAdapter implements LoginCallback {

	@Override
	public void onLoginError() {

	}

	@Override
	public void onLoginCancel() {

	}

}
