/*
 * Pull-to-refresh staggered grid page. It finds the pull view in a fixed layout and sends its
 * refresh, last-item and item-click callbacks to this fragment. It makes the selector and cache
 * hint transparent. Item margin and column count come from abstract methods that every subclass
 * must supply.
 */
package com.altanex.altanex.controlls;

import android.os.Bundle;
import android.view.ViewGroup;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;

/**
 * 加载阵列
 */
public abstract class PullRefreshStaggeredGridViewFragment extends PullRefreshBaseFragment<StaggeredGridView> {

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_common_pulltorefrsh_staggeredgridview;
	}

	@Override
	protected void initViews(ViewGroup container, Bundle savedInstanceState) {
		pullRefreshView = (PullToRefreshAdapterViewBase) rootView.findViewById(getListViewId());
		pullRefreshView.setOnLastItemVisibleListener(this);
		pullRefreshView.setOnRefreshListener(this);
		pullRefreshView.setMode(getPullMode());

		listView = pullRefreshView.getRefreshableView();
		listView.setSelector(ResourceUtil.getDrawable2(R.drawable.transparent_background));
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		listView.setSelector(R.color.transparent);
		listView.setCacheColorHint(ResourceUtil.getColor2(R.color.transparent));

		// Both values are read once, at view setup, so later changes in a subclass have no effect
		// until the views are rebuilt.
		listView.setItemMargin(getItemMargin()); // set the GridView margin
		listView.setColumnCount(getColumnCount());

	}

	// Item之间的间隙
	protected abstract int getItemMargin();

	// Item列数
	protected abstract int getColumnCount();

	@Override
	protected int getListViewId() {
		// This id must match the pull view inside the layout from getLayoutId.
		return R.id.pulltorefresh_staggered_gridview;
	}
}
