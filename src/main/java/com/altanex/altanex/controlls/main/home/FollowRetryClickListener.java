/*
 * Backs the follow tab's empty-view action. It resets the fragment and loads its data again,
 * running through the onClickExecute hook of LoginCheckOnClickListener.
 */
package com.altanex.altanex.controlls.main.home;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;

class FollowRetryClickListener extends LoginCheckOnClickListener {
    final FollowTabListViewFragment fragment;

    FollowRetryClickListener(FollowTabListViewFragment followTabListViewFragment, Context context) {
        super(context);
        this.fragment = followTabListViewFragment;
    }

    @Override
    public void onClickExecute(View v) {
        this.fragment.resetAndLoadData();
    }
}
