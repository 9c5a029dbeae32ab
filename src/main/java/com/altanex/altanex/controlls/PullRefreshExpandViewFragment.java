/*
 * Pull-to-refresh fragment for an ExpandableListView. initViews connects the refresh view from the
 * expandview layout to this fragment's pull handlers. It also connects the list's group and child
 * clicks to the no-op handlers below, which subclasses override.
 */
package com.altanex.altanex.controlls;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;

public abstract class PullRefreshExpandViewFragment extends PullRefreshBaseFragment<ExpandableListView> 
implements ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener{

	/*####--------------初始化View---------------####*/

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_common_pulltorefrsh_expandview;
	}
	
	@Override
	protected void initViews(ViewGroup contentGroup, Bundle savedInstanceState) {
		// 初始化控件
		pullRefreshView = (PullToRefreshAdapterViewBase<ExpandableListView>) rootView.findViewById(getListViewId());
		pullRefreshView.setOnRefreshListener(this);
		pullRefreshView.setMode(getPullMode());
		listView = pullRefreshView.getRefreshableView();
		// Removes the group indicator and hides dividers and the selector, using zero divider
		// height and a transparent drawable.
		listView.setGroupIndicator(null);
		listView.setDividerHeight(0);
		listView.setDivider(ResourceUtil.getDrawable(R.drawable.transparent_background));
		listView.setSelector(ResourceUtil.getDrawable(R.drawable.transparent_background));
		listView.setOnGroupClickListener(this);
		listView.setOnChildClickListener(this);

	}
	
	@Override
	protected int getListViewId() {
		return R.id.pulltorefresh_expand_listview;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		return false;
	}


	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning false lets the ExpandableListView handle the group click itself by expanding
		// or collapsing the group.
		return false;
	}

}
