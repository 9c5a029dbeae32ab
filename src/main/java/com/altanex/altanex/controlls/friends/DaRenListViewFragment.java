/*
 * Lists expert users page by page with pull-to-load, backed by DaRenListDataNetworkProvider and
 * drawn with DaRenListAdapter. Loading is tied to the fragment starting. DaRenReceiver listens for
 * follow and unfollow broadcasts, updates dataProvider3 and calls setupDataView, which refreshes
 * the rows or shows the default empty view.
 */
package com.altanex.altanex.controlls.friends;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.altanex.altanex.adapter.DaRenListAdapter;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.friend.DaRenListDataNetworkProvider;

/**
 *
 * 达人-具体响应用户列表
 *
 */
public class DaRenListViewFragment extends PullRefreshListViewFragment {

	// 数据源
	DaRenListDataNetworkProvider dataProvider3 = new DaRenListDataNetworkProvider();

	// 适配器
	private DaRenListAdapter adapter;

	@Override
	protected PageDataProvider createDataProvider() {
		return getNetworkProvider();
	}

	@Override
	protected void initViews(ViewGroup container, Bundle savedInstanceState) {
		super.initViews(container, savedInstanceState);
		adapter = new DaRenListAdapter(getActivity(), dataProvider3.getEntryList());
		listView.setAdapter(adapter);
	}

	@Override
	protected BroadcastReceiver createReceiver() {
		return new DaRenReceiver(this);
	}

	@Override
	protected String[] getActions() {
		// Unlike the same-city list there is no city-change action here, so this list is not
		// reloaded when the city changes.
		return new String[] { "action.user.follow.add", "action.user.follow.remove" };
	}

	@Override
	protected FragmentLoadMode getLoadMode() {
		return FragmentLoadMode.OnFragmentStart;
	}

	@Override
	protected void setupDataView() {
		// The adapter is handed the provider's entries only when there are some; otherwise the
		// default empty view is shown instead.
		if (!dataProvider3.getEntryList().isEmpty()) {
			adapter.setDataSource(dataProvider3.getEntryList());
		} else {
			showDefaultEmptyView();
		}
	}

	@Override
	protected Mode getPullMode() {
		return Mode.PULL_FROM_END;
	}

	protected PageDataNetworkProvider getNetworkProvider() {
		return dataProvider3;
	}
}
