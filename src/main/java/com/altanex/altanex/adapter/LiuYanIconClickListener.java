/*
 * Default icon handler for LiuYanListAdapter rows: tapping a message's icon opens the home page
 * activity for its sender, passing board.from's user id and type in a bundle and starting it from
 * the adapter's context.
 */
package com.altanex.altanex.adapter;

import android.os.Bundle;

import com.altanex.altanex.models.homepage.MessageBoardModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.homepage.LiuYanCell.IconClickListener;

class LiuYanIconClickListener implements IconClickListener {
	final LiuYanListAdapter adapter;

	LiuYanIconClickListener(LiuYanListAdapter a) {
		this.adapter = a;
	}

	@Override
	public void onIconClick(MessageBoardModel board) {
		Bundle data = BundleFactory.defaultHomepageBundle(board.from.userId, board.from.userType);
		ActivityNavigator.startActivityClass(adapter.mContext, ActivityAction.Action_HomePageActivity, data);
	}
}
