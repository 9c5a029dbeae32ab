/*
 * Shows the follower list of a user whose id and type arrive as intent extras. The rows use
 * DaRenListAdapter. handleIntent copies the extras into UserFansProvider before the base class
 * loads it on fragment start. initViews builds the adapter over the provider's entry list, and
 * setupDataView rebinds that list or shows the empty view.
 */
package com.altanex.altanex.controlls.tabmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.DaRenListAdapter;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabmine.UserFansProvider;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * 粉丝列表
 */
public class UserFansActivity extends BaseActionBarActivity {
    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("粉丝列表");
        setContentFragment(new FansListViewFragment());
    }

    /**简单的大人列表*/
    public static class FansListViewFragment extends PullRefreshListViewFragment {
        private UserFansProvider fansProvider;
        private DaRenListAdapter listAdapter; //同大人列表

        public FansListViewFragment() {
            fansProvider = new UserFansProvider();
        }

        @Override
        protected PageDataProvider createDataProvider() {
            return getNetworkProvider();
        }

        @Override
        protected void handleIntent(Intent intent) {
            String userId = intent.getStringExtra("user.info.user.id");
            String userType = intent.getStringExtra("user.info.user.type");
            // The extras are passed on as read, so an absent extra reaches the provider as null.
            fansProvider.setReqUserId(userId);
            fansProvider.setReqUserType(userType);
        }

        protected PageDataNetworkProvider getNetworkProvider() {
            return fansProvider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void setupDataView() {
            // When the list is empty, the adapter is not rebound and only the empty view is shown.
            if (!fansProvider.getEntryList().isEmpty()) {
                listAdapter.setDataSource(fansProvider.getEntryList());
            } else {
                showEmptyView();
            }
        }

        @Override
        protected void initViews(ViewGroup _tView, Bundle _savedInstanceState) {
            super.initViews(_tView, _savedInstanceState);
            // The adapter wraps the provider's own entry list, the same list that setupDataView
            // hands back after each load.
            listAdapter = new DaRenListAdapter(getActivity(), fansProvider.getEntryList());
            listView.setAdapter(listAdapter);
        }
    }
}
