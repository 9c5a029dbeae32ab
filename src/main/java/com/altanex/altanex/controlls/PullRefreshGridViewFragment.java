/*
 * Pull-to-refresh grid page. It inflates a fixed grid layout, wires the pull view's refresh and
 * last-item callbacks and the grid's item clicks to this fragment, and then sets up the grid. The
 * column count comes from the subclass. Spacing and outer margin come from overridable hooks that
 * default to zero.
 */
package com.altanex.altanex.controlls;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.extras.GridViewWithHeaderAndFooter;
import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;

/**
 * 下拉刷新的阵列视图
 */
public abstract class PullRefreshGridViewFragment extends PullRefreshBaseFragment<GridViewWithHeaderAndFooter> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_pulltorefrsh_gridview;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        // The view is found by getListViewId, so that id must exist in the layout that getLayoutId
        // returns.
        pullRefreshView = (PullToRefreshAdapterViewBase) rootView.findViewById(getListViewId());
        pullRefreshView.setOnLastItemVisibleListener(this);
        pullRefreshView.setOnRefreshListener(this);
        pullRefreshView.setMode(getPullMode());

        listView = pullRefreshView.getRefreshableView();
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        listView.setSelector(R.color.transparent);
        listView.setCacheColorHint(ResourceUtil.getColor2(R.color.transparent));

        // 设置列数
        listView.setNumColumns(getNumColumns());
        // 设置列间隔
        listView.setHorizontalSpacing(getHorizontalSpacing());
        // 设置行距
        listView.setVerticalSpacing(getVerticalSpacing());

        // The same getGridPadding value is used for all four margins; with the default 0 the grid
        // fills its parent edge to edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(getGridPadding(), getGridPadding(), getGridPadding(), getGridPadding());
        listView.setLayoutParams(params);
    }

    // 获得列数
    public abstract int getNumColumns();

    // 获得列间隔
    public int getHorizontalSpacing() {

        // 0 means columns touch; subclasses override this to add horizontal gaps.
        return 0;
    }

    // 获得行间隔
    public int getVerticalSpacing() {

        // 0 means rows touch; override to add vertical gaps.
        return 0;
    }

    // 获得外边距
    public int getGridPadding() {
        return 0;
    }

    @Override
    protected int getListViewId() {
        return R.id.pulltorefresh_gridview;
    }
}
