/*
 * Lists nearby users for the same-city tab. Data loads when the fragment becomes visible, and only
 * after the location check passes. A city-change broadcast reloads the whole list. Follow and
 * unfollow broadcasts update one user's follow state in the provider and rebind the list. Pulling
 * from the end of the list requests further pages.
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
import com.altanex.altanex.providers.tabsquare.Friend58Provider;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class Friend58Fragment extends PullRefreshListViewFragment {

    private Friend58Provider friend58Provider = new Friend58Provider();
    private DaRenListAdapter adapter;

    @Override
    protected PageDataProvider createDataProvider() {
        return getFriend58Provider();
    }

    protected PageDataNetworkProvider getFriend58Provider() {
        return friend58Provider;
    }

    @Override
    protected PullToRefreshBase.Mode getPullMode() {
        return PullToRefreshBase.Mode.PULL_FROM_END;
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        // Loads when the tab becomes visible rather than when the fragment starts.
        return FragmentLoadMode.OnFragmentVisible;
    }

    @Override
    protected void setupDataView() {
        if (!friend58Provider.getEntryList().isEmpty()) {
            adapter.setDataSource(friend58Provider.getEntryList());
        } else {
            showEmptyView();
        }
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        super.initViews(container, savedInstanceState);
        adapter = new DaRenListAdapter(getActivity(), friend58Provider.getEntryList());
        refreshableView.setAdapter(adapter);
    }

    @Override
    protected void requestPageData() {
        // When `checkLocation` returns false no request is made, and the list stays as it was.
        if (com.altanex.altanex.manager.LocationCheckManager.getInstance().checkLocation(getActivity())) {
            super.requestPageData();
        }
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if ("action.location.city.change".equals(intent.getAction())) {
                    // A new city invalidates the whole list, so the page data is reloaded from
                    // scratch.
                    reloadPageData();

                } else if ("action.user.follow.add".equals(intent.getAction())
                        || "action.user.follow.remove".equals(intent.getAction())) {
                    UserInfoModel info = (UserInfoModel) intent.getSerializableExtra("user.info.model");
                    // The follow state defaults to false when the extra is missing, so such a
                    // broadcast is treated as a failed follow for that user.
                    if (intent.getBooleanExtra("user.info.user.follow.state", false)) {
                        friend58Provider.followSuccess(info.userId);
                    } else {
                        friend58Provider.followFail(info.userId);
                    }
                    // Rebinds so the changed follow state shows at once; if the list is empty this
                    // shows the empty view instead.
                    setupDataView();
                }
            }
        };
    }

    @Override
    protected String[] getActions() {
        // These are the three actions the receiver above tests for.
        return new String[] {
                "action.location.city.change",
                "action.user.follow.add",
                "action.user.follow.remove",
        };
    }
}
