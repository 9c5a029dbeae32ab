package com.altanex.altanex.controlls.friends;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.altanex.altanex.adapter.DaRenListAdapter;
import com.altanex.altanex.controlls.LoadMode;
import com.altanex.altanex.controlls.PullRefreshFragment;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.friend.DaRenListDataProvider;

/**
 * 达人列表<BR>
 */
public class DaRenFragment extends PullRefreshFragment {
    private DaRenListAdapter adapter;
	DaRenListDataProvider provider = new DaRenListDataProvider();

	@Override
	protected PageDataProvider getDataProvider() {
		return provider;
	}

	@Override
	protected void initView(ViewGroup inflater, Bundle savedInstanceState) {
		super.initView(inflater, savedInstanceState);
		adapter = new DaRenListAdapter(getActivity(), provider.getEntryList());
		listView.setAdapter(adapter);

	}

	@Override
	protected LoadMode getLoadMode() {
		// Unlike the city list, this loads at fragment start and needs no login.
		return LoadMode.OnFragmentStart;
	}

	@Override
	protected void onDataLoaded() {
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
	protected String[] getReceiverActions() {
		// Follow add and remove broadcasts keep the follow state shown in the list current.
		return new String[] { "action.user.follow.add", "action.user.follow.remove" };
	}
	
	@Override
	protected Mode getMode() {
		return Mode.PULL_FROM_END;
	}
}
