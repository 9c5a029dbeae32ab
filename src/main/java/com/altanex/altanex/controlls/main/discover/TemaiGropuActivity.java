/*
 * Lists one group's products in a two-column pull-to-refresh grid. The activity reads the group
 * title from its intent for the action bar. The fragment reads the group id, gives it to its
 * network provider in onCreate, and shows the provider's entry list through TemaiGroupAdapter.
 * Tapping a cell opens the detail activity for that product's id.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Intent;

import com.altanex.altanex.controlls.JPushActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.PullRefreshGridViewFragment;
import com.altanex.altanex.models.discover.SangouWineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.discover.TemaiGroupNetworkProvider;

public class TemaiGropuActivity extends JPushActivity {
	@Override
	protected void initViews() {
		super.initViews();
		// Uses groupTitle as set by handleIntent; if the title extra was absent, it is null.
		setActionBarTitle(groupTitle);
		addFragmentToContainer(new TemaiGropuActivity.TemaiGroupListViewFragment());
	}

	private String groupTitle;
	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
		groupTitle=intent.getStringExtra("temai.group.title");
	}

public static class TemaiGroupListViewFragment extends PullRefreshGridViewFragment {
	private TemaiGroupNetworkProvider networkProvider = new TemaiGroupNetworkProvider();
	private TemaiGroupAdapter adapter;
	private String groupId;

	protected PageDataNetworkProvider getNetworkProvider() {
		return networkProvider;
	}

	@Override
	protected PageDataProvider createDataProvider() {
		return getNetworkProvider();
	}

	@Override
	protected FragmentLoadMode getLoadMode() {
		return FragmentLoadMode.OnFragmentStart;
	}

	@Override
	protected void handleIntent(Intent intent) {
		// A missing extra leaves groupId null, and that null goes to the provider in onCreate.
		groupId=intent.getStringExtra("temai.group.id");
	}

	@Override
	protected void initViews(ViewGroup contentView, Bundle savedInstanceState) {
		super.initViews(contentView, savedInstanceState);
		// The adapter starts with the provider's current list and is given the provider's list
		// again in setupDataView after each load.
		adapter = new TemaiGroupAdapter(getActivity(), networkProvider.getEntryList());
		// This column count matches getNumColumns below, so change both together to keep them in
		// step.
		listView.setNumColumns(2);
		listView.setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// groupId must already be set by handleIntent at this point, or the provider requests a
		// null group.
		networkProvider.setReqGroupId(groupId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires every adapter item to be a GoodsEntity; the numeric id is turned into
		// a string for the detail bundle.
		SangouWineModel.TagsEntity.GoodsEntity temaiGoodsEntity = (SangouWineModel.TagsEntity.GoodsEntity) parent.getAdapter()
				.getItem(position);
		Bundle bundle = BundleFactory.temaiProductBundle("" + temaiGoodsEntity.id);
		ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_TemaiDetailActivity, bundle);
	}

	@Override
	protected void setupDataView() {
		adapter.setDataSource(networkProvider.getEntryList());
	};
	
	@Override
	public int getNumColumns() {
		return 2;
	}

	@Override
	public int getGridPadding() {
		return 0;
	}
}
}
