/*
 * Hosts the add-friends screen: a tab fragment with pages for experts, same-city users and
 * invitations, plus an action-bar button that opens the friend search activity. Results from
 * activities started on this screen are passed on only to the invitation page.
 */
package com.altanex.altanex.controlls.friends;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageTabIndicatoFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;

/**
 *
 * 添加好友Activity
 *
 */
public class FriendsAddActivity extends BaseActionBarActivity {

	/**
	 * Created with the activity, so the same tab fragment is added in initViews and queried in
	 * onActivityResult.
	 */
	private FriendAddTabIndicatoFragment tabFragment = new FriendAddTabIndicatoFragment();

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("添加好友");
		this.addFragmentToContainer(tabFragment);
	}

	@Override
	protected int getRightMenuIcon() {
		return R.drawable.png_friend_search;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 只传递到邀请界面中
		int currentItem = tabFragment.getViewPager().getCurrentItem();
		Fragment item = tabFragment.getAdapter().getItem(currentItem);
		// Matches the exact InviteFragment class only, so a subclass would not receive the result.
		if (item != null && item.getClass().equals(InviteFragment.class)) {
			item.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRightMenuClick(TextView menuView) {
		ActivityNavigator.startActivityClass(this, ActivityAction.Action_SearchFriendActivity);
	}

	/**
	 *
	 * 达人,同城,邀请三个切换的Fragment
	 *
	 */
	public static class FriendAddTabIndicatoFragment extends PageTabIndicatoFragment {

		@Override
		protected String[] getTitles() {
			// Titles pair with getFragmentClasses by index, so both arrays must keep the same
			// order and the same length of three.
			return new String[] { "达人", "同城", "邀请好友" };
		}

		@Override
		protected Class<?>[] getFragmentClasses() {
			return new Class<?>[] { DaRenListViewFragment.class, City58ListViewFragment.class, InviteFragment.class };
		}
	}
}
