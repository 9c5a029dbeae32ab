/*
 * Shows the list of users that a given user follows. The activity sets the title and hosts a
 * pull-to-refresh list fragment. Before loading, the fragment copies the requested user id and
 * type from the launching intent into its provider. The provider fetches entries when the fragment
 * starts. `setupDataView` then either binds those entries to the adapter or shows the empty view.
 */
package com.altanex.altanex.controlls.tabmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.DaRenListAdapter;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabmine.UserFollowProvider;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class UserFollowsActivity extends BaseActionBarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("关注列表");
        addFragmentToContainer(new FollowListViewFragment());
    }


    public static class FollowListViewFragment extends PullRefreshListViewFragment {

        private UserFollowProvider userFollowProvider = new UserFollowProvider();
        private DaRenListAdapter adapter;

        @Override
        protected PageDataProvider createDataProvider() {
            return getUserFollowProvider();
        }

        @Override
        protected void handleIntent(Intent intent) {
            // `getStringExtra` returns null when the extra is absent, and the provider receives
            // that null unchanged.
            String userId = intent.getStringExtra("user.info.user.id");
            String userType = intent.getStringExtra("user.info.user.type");
            userFollowProvider.setReqUserId(userId);

            userFollowProvider.setReqUserType(userType);
        }

        protected PageDataNetworkProvider getUserFollowProvider() {
            return userFollowProvider;
        }

        @Override
        protected FragmentLoadMode getLoadMode() {
            return FragmentLoadMode.OnFragmentStart;
        }

        @Override
        protected void setupDataView() {
            // An empty result shows the base class's empty view; the adapter keeps whatever list
            // it already holds.
            if (!userFollowProvider.getEntryList().isEmpty()) {
                adapter.setDataSource(userFollowProvider.getEntryList());
            } else {
                showEmptyView();
            }
        }

        @Override
        protected void initViews(ViewGroup container, Bundle savedInstanceState) {
            super.initViews(container, savedInstanceState);
            // The adapter is built on the provider's own entry list, so it exists before the first
            // load finishes; `setupDataView` hands it the list again after loading.
            adapter = new DaRenListAdapter(getActivity(), userFollowProvider.getEntryList());
            refreshableView.setAdapter(adapter);
        }

    }

}
