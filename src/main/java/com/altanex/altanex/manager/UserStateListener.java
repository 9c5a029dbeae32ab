/*
 * Receives whether a user is logged in after each state-change broadcast.
 */
package com.altanex.altanex.manager;

/**
 * 用户状态变更的监听器
 * 
 * 
 */
public interface UserStateListener {

	public void onUserStateChanged(boolean isUserLoggedIn);
}
