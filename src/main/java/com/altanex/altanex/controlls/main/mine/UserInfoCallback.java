/*
 * When user info loads, runs the base listener's handling first and then binds the loaded model to
 * the profile fragment's address view.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabmine.MyInfoActivity.MyInfoFragment;
import com.altanex.altanex.gallery.AbstractUserInfoListener;
import com.altanex.altanex.models.user.UserInfoModel;

class UserInfoCallback extends AbstractUserInfoListener {
	final MyInfoFragment fragment;
	
	UserInfoCallback(MyInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onUserInfoLoaded(UserInfoModel userinfo2) {
		super.onUserInfoLoaded(userinfo2);
		fragment.addressView.bindDataToView(userinfo2);
	}
}
