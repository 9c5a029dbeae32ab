/*
 * Lists recommended expert users. It loads when the fragment starts, and pulling from the end
 * fetches further pages. Follow and unfollow broadcasts carrying a user model update that user's
 * state in the provider, and the list is rebound so the change shows immediately.
 */
package com.altanex.altanex.controlls.tabsquare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.adapter.DaRenListAdapter;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabsquare.FriendDarenProvider;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class FriendDaRenFragment extends PullRefreshListViewFragment {

    private FriendDarenProvider friendDarenProvider = new FriendDarenProvider();
    private DaRenListAdapter adapter;

    @Override
    protected PageDataProvider createDataProvider() {
        return getFriendDarenProvider();
    }

    protected PageDataNetworkProvider getFriendDarenProvider() {
        return friendDarenProvider;
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        // Loads at fragment start, unlike the same-city tab, which waits until it is visible.
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    protected void setupDataView() {
        if (!friendDarenProvider.getEntryList().isEmpty()) {
            adapter.setDataSource(friendDarenProvider.getEntryList());
        } else {
            // An empty result shows the base empty view rather than an empty list.
            showEmptyView();
        }
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        // Only pulling from the bottom is enabled, which loads more pages; there is no
        // pull-to-refresh from the top.
        return PullToRefreshBase.Mode.PULL_FROM_END;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        super.initViews(container, savedInstanceState);
        adapter = new DaRenListAdapter(getActivity(), friendDarenProvider.getEntryList());
        refreshableView.setAdapter(adapter);
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if ("action.user.follow.add".equals(intent.getAction())
                        || "action.user.follow.remove".equals(intent.getAction())) {
                    UserInfoModel info = (UserInfoModel) intent.getSerializableExtra("user.info.model");
                    // A missing state extra counts as false, which routes the user to
                    // `followFail`.
                    if (intent.getBooleanExtra("user.info.user.follow.state", false)) {
                        friendDarenProvider.followSuccess(info.userId);
                    } else {
                        friendDarenProvider.followFail(info.userId);
                    }
                    // Rebinding refreshes follow buttons from the provider's updated entries.
                    setupDataView();
                }
            }
        };
    }

    @Override
    protected String[] getActions() {
        // These are the two follow actions the receiver above handles; this tab ignores city
        // changes.
        return new String[] {
                "action.user.follow.add",
                "action.user.follow.remove",
        };
    }
}
