/*
 * Shows the hot wine list: the activity titles its action bar and hosts a pull-to-refresh list
 * fragment that loads as soon as it starts. The fragment builds its adapter over the provider's
 * own entry list. setupDataView either pushes that list into the adapter or asks for a load while
 * it is still empty. Tapping a row packs the wine model into a bundle and opens the wine detail
 * screen.
 */
package com.altanex.altanex.controlls.discover;

import com.altanex.altanex.controlls.BaseActionBarActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshListViewFragment;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.discover.HotWineListProvider;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.view.discover.HotWineCell;
import java.util.List;

/**
 * 热门酒款
 */
public class WineHotActivity extends BaseActionBarActivity {
	
	@Override
	protected void initViews() {
		super.initViews();
		this.setActionBarTitle("热门酒款");
		this.setContentFragment(new WineHotActivity.WineHotFragment());
	}

/**
 * 热门酒款Fragment
 *
 */
public static class WineHotFragment extends PullRefreshListViewFragment
{
	/**
	 * Created with the fragment and returned by createDataProvider, so the base class and the
	 * adapter work on one provider and one entry list.
	 */
	private HotWineListProvider wineProvider = new HotWineListProvider();
	private HotWineListAdapter wineAdapter;

	@Override
	protected PageDataProvider createDataProvider()
	{
		return this.wineProvider;
	}

	@Override
	protected void initViews(ViewGroup paramViewGroup, Bundle paramBundle)
	{
		super.initViews(paramViewGroup, paramBundle);
		this.wineAdapter = new HotWineListAdapter(getActivity(), this.wineProvider.getEntryList());
		this.listView.setAdapter(this.wineAdapter);
		this.listView.setDivider(ResourceUtil.getDrawable(R.drawable.transparent_background));
		// Rows are separated by a transparent 10dp gap, converted to pixels for the screen
		// density.
		this.listView.setDividerHeight(DensityUtil.dip2px(10.0F));
	}

	@Override
	protected FragmentLoadMode getLoadMode()
	{
		return FragmentLoadMode.OnFragmentStart;
	}

	@Override
	protected void setupDataView()
	{
		// An empty list means nothing has been fetched yet, so a load is requested instead of
		// binding an empty source.
		if (!this.wineProvider.getEntryList().isEmpty())
			this.wineAdapter.setDataSource(this.wineProvider.getEntryList());
		else
			loadDataIfNeeded();
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// The item is read from the view's adapter at the tapped position and cast to
		// Pai9WineModel.
		Pai9WineModel localPai9WineModel = (Pai9WineModel)paramAdapterView.getAdapter().getItem(paramInt);
		Bundle localBundle = BundleFactory.pai9WineBundle(localPai9WineModel);
		ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WineDetailActivity, localBundle);
	}

	@Override
	protected PullToRefreshBase.Mode getPullMode()
	{
		return PullToRefreshBase.Mode.PULL_FROM_START;
	}

	private static class HotWineListAdapter extends BaseModelAdapter<Pai9WineModel> {
		public HotWineListAdapter(Context context, List<Pai9WineModel> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused by casting convertView; a new HotWineCell is made only when
			// there is nothing to recycle.
			HotWineCell cell = (HotWineCell) convertView;
			if (cell == null) {
				cell = new HotWineCell(mContext);
			}
			cell.bindDataToCell(getItem(position), position);
			return cell;
		}
	}
}
}
