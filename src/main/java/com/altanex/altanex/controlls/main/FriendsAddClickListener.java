/*
 * A login-checked click listener. When its base class runs onClickExecute, it opens the
 * friends-add screen.
 */
package com.altanex.altanex.controlls.main;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

class FriendsAddClickListener extends LoginCheckOnClickListener {
    final HomeTabFragment fragment;

    FriendsAddClickListener(HomeTabFragment squareTabFragment, Context context) {
        // The context is passed to LoginCheckOnClickListener, which receives it for its own use.
        super(context);
        this.fragment = squareTabFragment;
    }

    public void onClickExecute(View v) {
        // The fragment's current activity is used as the launch context.
        ActivityNavigator.startActivityClass(this.fragment.getActivity(), ActivityAction.Action_FriendsAddActivity);
    }
}
