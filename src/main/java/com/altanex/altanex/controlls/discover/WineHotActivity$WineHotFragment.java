package com.altanex.altanex.controlls.discover;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshFragment;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.discover.HotWineListProvider;
import com.altanex.altanex.router.ActionConstants;
import com.altanex.altanex.router.ActivityBundles;
import com.altanex.altanex.router.ActivityRouter;
import com.altanex.altanex.utils.DensityUtils;
import com.altanex.altanex.utils.ResourceUtils;

/**
 * 热门酒款Fragment
 *
 */
public class WineHotActivity$WineHotFragment extends PullRefreshFragment
{
	private HotWineListProvider wineProvider = new HotWineListProvider();
	private HotWineListAdapter wineAdapter;

	@Override
	protected PageDataProvider getPageDataProvider()
	{
		return this.wineProvider;
	}

	@Override
	protected void initContent(ViewGroup paramViewGroup, Bundle paramBundle)
	{
		super.initContent(paramViewGroup, paramBundle);
		// The adapter starts on the provider's own entry list, so the provider field must be
		// created before initContent runs.
		this.wineAdapter = new HotWineListAdapter(getActivity(), this.wineProvider.getEntryList());
		this.listView.setAdapter(this.wineAdapter);
		this.listView.setDivider(ResourceUtils.getDrawable(R.drawable.transparent_background));
		this.listView.setDividerHeight(DensityUtils.dip2px(10.0F));
	}

	@Override
	protected FragmentLoadMode getFragmentType()
	{
		return FragmentLoadMode.OnFragmentStart;
	}

	@Override
	protected void refreshViews()
	{
		// Cached entries are rebound without a request. An empty list starts a fresh load instead.
		if (!this.wineProvider.getEntryList().isEmpty())
			this.wineAdapter.setDataSource(this.wineProvider.getEntryList());
		else
			loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// The item is read through the view's adapter, so the position matches what the list
		// shows.
		Pai9WineModel localPai9WineModel = (Pai9WineModel)paramAdapterView.getAdapter().getItem(paramInt);
		Bundle localBundle = ActivityBundles.createBundle(localPai9WineModel);
		ActivityRouter.start(getActivity(), ActionConstants.Action_WineDetailActivity, localBundle);
	}

	@Override
	protected PullToRefreshBase.Mode getPullMode()
	{
		// Only pulling down from the top of the list is enabled.
		return PullToRefreshBase.Mode.PULL_FROM_START;
	}
}
