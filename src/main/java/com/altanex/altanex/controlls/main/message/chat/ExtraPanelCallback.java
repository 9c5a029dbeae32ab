/*
 * Opens the image picker when the chat's extra panel asks for an image. The pick comes back under
 * request code 103, which PrivateChatActivity forwards to PrivateChatFragment.onActivityResult.
 * That method checks the same code before sending the first returned image.
 */
package com.altanex.altanex.controlls.main.message.chat;

import android.content.Intent;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.PrivateChatExtraPanel;

import java.util.ArrayList;

class ExtraPanelCallback implements PrivateChatExtraPanel.ViewCallback {
	final PrivateChatActivity.PrivateChatFragment fragment;

	ExtraPanelCallback(PrivateChatActivity.PrivateChatFragment f) {
		fragment = f;
	}

	@Override
	public void onSelectImage() {
		Intent i = BundleFactory.createImageSelectIntent(true, 1, new ArrayList<String>());
		i.setClass(fragment.getActivity(), ActivityAction.Action_ChoiceImageActivity.getActivityClass());
		ActivityNavigator.startActivityForResultWithTransition(fragment.getActivity(), i, 103);
	}
}
