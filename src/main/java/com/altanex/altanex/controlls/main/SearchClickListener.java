/*
 * Holds the HomeTabFragment only to read its activity at click time. The clicked view is ignored,
 * so any view this is attached to opens the friend search screen.
 */
package com.altanex.altanex.controlls.main;

import android.view.View;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;

/**
 * 广场标题栏的搜索：打开找人页面。
 */
class SearchClickListener implements View.OnClickListener {
    final HomeTabFragment fragment;

    SearchClickListener(HomeTabFragment homeTabFragment) {
        this.fragment = homeTabFragment;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivityClass(this.fragment.getActivity(), ActivityAction.Action_SearchFriendActivity);
    }
}
