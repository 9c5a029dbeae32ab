/*
 * Shows a pull-to-refresh list of a user's fans under the title 粉丝列表. The fragment reads the
 * target user's id and type from the intent into its network provider. That provider is handed to
 * the base class as the data source, and its entry list is bound to a DaRenListAdapter. Loading
 * begins when the fragment starts. After a load, setupDataView either refreshes the adapter or
 * shows the default empty view.
 */
package com.altanex.altanex.controlls.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.DaRenListAdapter;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.common.FansListDataNetworkProvider;

public class UserFansActivity extends BaseActionBarActivity {

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("粉丝列表");
		addFragmentToContainer(new FansListViewFragment());
	}

	/**
	 * 粉丝列表fragment
	 */
	public static class FansListViewFragment extends com.altanex.altanex.controlls.PullRefreshListViewFragment {
		private FansListDataNetworkProvider	provider	= new FansListDataNetworkProvider();
		private DaRenListAdapter			adapter;

		@Override
		protected PageDataProvider createDataProvider() {
			// Returns the same provider instance that handleIntent configured, so its requests
			// carry the user id and type.
			return getNetworkProvider();
		}

		@Override
		protected void handleIntent(Intent intent) {
			// Missing extras come through as null and are passed to the provider unchanged.
			String reqUserId = intent.getStringExtra("user.info.user.id");
			String reqUserType = intent.getStringExtra("user.info.user.type");
			provider.setReqUserId(reqUserId);
			provider.setReqUserType(reqUserType);
		}

		@Override
		protected void initViews(ViewGroup container, Bundle savedInstanceState) {
			super.initViews(container, savedInstanceState);
			adapter = new DaRenListAdapter(getActivity(), provider.getEntryList());
			listView.setAdapter(adapter);
		}

		@Override
		protected FragmentLoadMode getLoadMode() {
			return FragmentLoadMode.OnFragmentStart;
		}

		@Override
		protected void setupDataView() {
			// A non-empty entry list goes to the adapter; an empty one shows the default empty
			// view instead.
			if (!provider.getEntryList().isEmpty()) {
				adapter.setDataSource(provider.getEntryList());
			} else {
				showDefaultEmptyView();
			}
		}

		protected PageDataNetworkProvider getNetworkProvider() {
			return provider;
		}
	}

}
