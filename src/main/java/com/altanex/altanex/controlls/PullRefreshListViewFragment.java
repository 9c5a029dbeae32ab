/*
 * Pull-to-refresh list page. It finds the pull view in a fixed layout, routes its refresh and
 * last-item callbacks and the list's item clicks and long clicks to this fragment, and makes the
 * selector, cache color hint and divider transparent.
 */
package com.altanex.altanex.controlls;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;

public abstract class PullRefreshListViewFragment extends PullRefreshBaseFragment<ListView> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_pulltorefrsh_listview;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        // Get PullToRefreshListView from rootView
        pullRefreshView = (PullToRefreshAdapterViewBase) rootView.findViewById(getListViewId());
        pullRefreshView.setOnLastItemVisibleListener(this);
        pullRefreshView.setOnRefreshListener(this);

        // The pull direction comes from getPullMode, so subclasses can limit it.
        pullRefreshView.setMode(getPullMode());

        listView = pullRefreshView.getRefreshableView();
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        listView.setSelector(R.color.transparent);// 设置ListView的Item背景色透明
        listView.setCacheColorHint(ResourceUtil.getColor2(R.color.transparent));
        // A transparent drawable as divider hides the lines between rows.
        listView.setDivider(ResourceUtil.getDrawable2(R.drawable.transparent_background));
    }

    @Override
    protected int getListViewId() {
        return R.id.pulltorefresh_listview;
    }
}
