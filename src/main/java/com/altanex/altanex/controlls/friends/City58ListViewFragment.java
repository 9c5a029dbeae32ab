/*
 * Shows a paged, pull-to-load list of users in the same city, backed by
 * City58ListDataNetworkProvider and drawn by DaRenListAdapter. Loading is tied to the fragment
 * becoming visible, and setupDataView pushes the provider's entries into the adapter or shows the
 * default empty view. City58Receiver reacts to the three broadcast actions listed here: a city
 * change resets and reloads the list, while follow changes update the provider and redraw.
 */
package com.altanex.altanex.controlls.friends;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.altanex.altanex.adapter.DaRenListAdapter;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.manager.LocationManager;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.friend.City58ListDataNetworkProvider;

/**
 *
 * 同城用户列表
 *
 */
public class City58ListViewFragment extends PullRefreshListViewFragment {

	// 数据源
	City58ListDataNetworkProvider dataProvider2 = new City58ListDataNetworkProvider();

	// 适配器
	private DaRenListAdapter adapter;

	@Override
	protected PageDataProvider createDataProvider() {
		return getNetworkProvider();
	}

	@Override
	protected void initViews(ViewGroup container, Bundle savedInstanceState) {
		super.initViews(container, savedInstanceState);
		// The adapter starts on the provider's own entry list, and listView is only used after
		// super.initViews has run.
		adapter = new DaRenListAdapter(getActivity(), dataProvider2.getEntryList());
		listView.setAdapter(adapter);
	}

	@Override
	protected BroadcastReceiver createReceiver() {
		return new City58Receiver(this);
	}

	@Override
	protected String[] getActions() {
		// These strings must match the ones City58Receiver compares against, since it acts only on
		// those actions.
		return new String[] { "action.location.city.change", "action.user.follow.add", "action.user.follow.remove" };
	}

	@Override
	protected FragmentLoadMode getLoadMode() {
		return FragmentLoadMode.OnFragmentVisible;
	}

	@Override
	protected void setupDataView() {
		if (!dataProvider2.getEntryList().isEmpty()) {
			adapter.setDataSource(dataProvider2.getEntryList());
		} else {
			showDefaultEmptyView();
		}
	}

	@Override
	protected void loadDataIfNeeded() {
		// Loading is skipped entirely unless LocationManager accepts the current city.
		if (LocationManager.getInstance().checkCity(getActivity())) {
			super.loadDataIfNeeded();
		}
	}

	@Override
	protected Mode getPullMode() {
		// Only the pull from the list's end is enabled, so further pages load from the bottom.
		return Mode.PULL_FROM_END;
	}

	protected PageDataNetworkProvider getNetworkProvider() {
		return dataProvider2;
	}
}
