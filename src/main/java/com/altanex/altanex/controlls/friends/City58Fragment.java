/*
 * Shows a pull-to-refresh list of users from City58ListDataProvider through a DaRenListAdapter.
 * The list is loaded when the fragment becomes visible, and only if LoginChecker reports a login.
 * Broadcasts for a city change and for follow add or remove go to CityChangeReceiver. The adapter
 * wraps the provider's own entry list, and setupDataView either hands that list to the adapter
 * again or shows the empty view.
 */
package com.altanex.altanex.controlls.friends;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.altanex.altanex.adapter.DaRenListAdapter;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.manager.LoginChecker;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.friend.City58ListDataProvider;

/**
 * 同城达人列表<BR>
 */
public class City58Fragment extends PullRefreshListViewFragment  {
    private DaRenListAdapter adapter;
    /**
     * Created when the fragment is constructed, so createDataProvider returns the same instance
     * whose entry list the adapter wraps.
     */
    City58ListDataProvider provider = new City58ListDataProvider();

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
		return FragmentLoadMode.OnFragmentVisible;
	}

	@Override
	protected void setupDataView() {
		// An empty result shows the empty view and leaves the adapter's data source untouched.
		if (!provider.getEntryList().isEmpty()) {
			adapter.setDataSource(provider.getEntryList());
		} else {
			showEmptyView();
		}
	}

	@Override
	protected BroadcastReceiver createReceiver() {
		return new CityChangeReceiver(this);
	}

	@Override
	protected String[] getActions() {
		// Three actions are registered: the city change and the follow add and remove actions.
		return new String[] { "action.location.city.change", "action.user.follow.add", "action.user.follow.remove" };
	}

	/**
	 * 根据登录状态决定是否加载数据
	 */
	@Override
	protected void loadData() {
		// If checkLogin returns false, no load starts.
		if(LoginChecker.getInstance().checkLogin(getActivity())){
			super.loadData();
		}
	}
	
	@Override
	protected Mode getPullMode() {
		// Only pulling from the bottom of the list is enabled.
		return Mode.PULL_FROM_END;
	}
}
