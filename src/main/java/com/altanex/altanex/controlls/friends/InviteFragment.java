/*
 * Offers five ways to invite friends: four buttons share the app through ShareManager on a chosen
 * channel, and the phone button opens a contact picker. When the picker's result comes back,
 * forwarded here by FriendsAddActivity, the chosen contact's number receives an invitation text
 * message. The fragment is the click listener for all five buttons, and onClick tells them apart
 * by comparing the clicked view to each stored field.
 */
package com.altanex.altanex.controlls.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.PathUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.view.winedetail.ShareWindowView.ShareType;

/**
 *
 * 邀请Fragment
 *
 */
public class InviteFragment extends BaseFragment {

	/**
	 * Filled in initViews; onClick relies on these being the same instances the listeners were set
	 * on.
	 */
	private TextView wxGroupButton, qqButton, weiboButton, wechatButton, phoneButton;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_friendsadd_invite;
	}

	@Override
	protected void initViews(ViewGroup container, Bundle savedInstanceState) {
		qqButton = (TextView) rootView.findViewById(R.id.invite_qq);
		wechatButton = (TextView) rootView.findViewById(R.id.invite_wechat);
		weiboButton = (TextView) rootView.findViewById(R.id.invite_weibo);
		wxGroupButton = (TextView) rootView.findViewById(R.id.invite_wxgroup);
		phoneButton = (TextView) rootView.findViewById(R.id.invite_phone);

		qqButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		wxGroupButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
	}

	/**
	 * 从通讯录选取联系人后发送邀请
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The number is read from the returned data; an empty result sends no message.
		String phone = PathUtil.getPhoneFromContact(data, getActivity());
		if (!StringUtils.isEmpty(phone)) {
			// The message holds the invitation text followed by a download link for the app.
			String message = "0元拍卖淘好酒，读懂酒标靠拍酒\n\nhttp://a.app.qq.com/o/simple.jsp?pkgname=com.altanex.altanex";
			PathUtil.sendSms(phone, message, getActivity());
		}

	}

	@Override
	public void onClick(View v) {
		if (v == phoneButton) {
			Intent intent = BundleFactory.createContactPickIntent();
			// Request code 1 starts the picker; its result reaches this fragment through the
			// hosting activity's onActivityResult.
			ActivityNavigator.startActivityForResultWithTransition(getActivity(), intent, 1);
		} else {
			// Each of the four share buttons maps to one ShareType; the phone button is handled in
			// the branch above.
			ShareType type = null;
			if (v == qqButton) {
				type = ShareType.QQFriend;
			} else if (v == wechatButton) {
				type = ShareType.WeiChatFriend;
			} else if (v == weiboButton) {
				type = ShareType.SinaWeiBo;
			} else if (v == wxGroupButton) {
				type = ShareType.WeiChatFriendGroup;
			}
			ShareManager.getInstance().shareApp(type);
		}

	}
}
