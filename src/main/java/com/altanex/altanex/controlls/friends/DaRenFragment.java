/*
 * Shows a pull-to-refresh list of users from DaRenListDataProvider through a DaRenListAdapter.
 * Unlike the city list, it loads when the fragment starts and has no login check. Its receiver is
 * FollowChangeReceiver, registered only for follow add and remove broadcasts. setupDataView hands
 * the provider's list back to the adapter, or shows the empty view when the list is empty.
 */
package com.altanex.altanex.controlls.friends;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.altanex.altanex.adapter.DaRenListAdapter;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.friend.DaRenListDataProvider;

/**
 * 达人列表<BR>
 */
public class DaRenFragment extends PullRefreshListViewFragment {
    private DaRenListAdapter adapter;
	/**
	 * The provider is created when the fragment is constructed. The adapter in initViews wraps
	 * this same instance's entry list.
	 */
	DaRenListDataProvider provider = new DaRenListDataProvider();

	@Override
	protected PageDataProvider createDataProvider() {
		return provider;
	}

	@Override
	protected void initViews(ViewGroup inflater, Bundle savedInstanceState) {
		super.initViews(inflater, savedInstanceState);
		adapter = new DaRenListAdapter(getActivity(), provider.getEntryList());
		listView.setAdapter(adapter);

	}

	@Override
	protected FragmentLoadMode getLoadMode() {
		// The load runs at fragment start, even when the fragment is not yet visible.
		return FragmentLoadMode.OnFragmentStart;
	}

	@Override
	protected void setupDataView() {
		// An empty result shows the empty view without resetting the adapter.
		if (!provider.getEntryList().isEmpty()) {
			adapter.setDataSource(provider.getEntryList());
		} else {
			showEmptyView();
		}
	}

	@Override
	protected BroadcastReceiver createReceiver() {
		return new FollowChangeReceiver(this);
	}

	@Override
	protected String[] getActions() {
		// Only the two follow actions are registered; there is no city action here.
		return new String[] { "action.user.follow.add", "action.user.follow.remove" };
	}
	
	@Override
	protected Mode getPullMode() {
		// Only pulling from the bottom is enabled.
		return Mode.PULL_FROM_END;
	}
}
