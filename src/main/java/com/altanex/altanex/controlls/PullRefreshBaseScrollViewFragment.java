/*
 * Wires a pull-to-refresh scroll view to the page's data provider: pulling down reloads and
 * pulling up loads more. A load that succeeds, fails or throws ends with retryLoad, which stops
 * the refresh indicator. initViews must run before any pull, because it finds the control in
 * rootView and registers this fragment as its listener. Every pull goes through loadData, which
 * ignores the pull while the provider is already loading. Subclasses can change the control id and
 * pull mode through getScrollViewId and getPullMode.
 */
package com.altanex.altanex.controlls;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.altanex.altanex.R;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ThreadUtil;
import com.altanex.altanex.providers.PageDataProvider.PageDataLoadEvent;

/**
 * PullRefreshBaseFragment的ScrollView版本：页面内容放在PullToRefreshScrollView中，
 * 支持下拉刷新和加载更多。子类的布局需包含id为pulltorefresh_scrollview的PullToRefreshScrollView。
 */
public abstract class PullRefreshBaseScrollViewFragment extends PageDataFragment implements
        AdapterView.OnItemClickListener,
        OnRefreshListener2<ScrollView> {

    /**
     * ScrollView
     */
    public ScrollView scrollView;

    /**
     * 下拉刷新控件
     */
    protected PullToRefreshScrollView pullRefreshView;

    /*####--------------逻辑事件处理---------------####*/

    /**
     * 加载某类类型的数据
     */
    protected void loadData(PageEventListener dataCallback, PageDataLoadEvent type) {
        if (this.dataProvider == null) {
            return;
        }
        // A pull made while a load is running is dropped, not queued.
        if (!dataProvider.isDataLoading()) {
            try {
                dataProvider.loadData(dataCallback, type);
            } catch (Exception e) {
                e.printStackTrace();
                // A synchronous exception from the provider stops the refresh indicator here
                // directly.
                retryLoad();
            }
        }
    }

    /**
     * 下拉刷新控件的id
     */
    protected int getScrollViewId() {
        return R.id.pulltorefresh_scrollview;
    }

    /**
     * 下拉刷新模式
     */
    protected Mode getPullMode() {
        return Mode.BOTH;
    }

    @Override
    protected void initViews(ViewGroup container, Bundle savedInstanceState) {
        pullRefreshView = (PullToRefreshScrollView) rootView.findViewById(getScrollViewId());
        pullRefreshView.setOnRefreshListener(this);
        pullRefreshView.setMode(getPullMode());
        scrollView = pullRefreshView.getRefreshableView();
    }

    /**
     * Despite its name, this only ends the refresh indicator. It posts to the main thread with no
     * delay, so it can be called from any thread, and it is skipped until initViews has set the
     * control.
     */
    protected void retryLoad() {
        if (this.pullRefreshView != null) {
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    pullRefreshView.onRefreshComplete();
                }
            }, 0L);
        }
    }

    @Override
    protected PageEventListener createDataCallback() {
        // Wraps the standard loading listener so that both outcomes end the refresh indicator
        // after the base handling has run.
        return new PageLoadingListener(this) {
            @Override
            public void onLoadFail(String failMessage) {
                super.onLoadFail(failMessage);
                retryLoad();
            }

            @Override
            public void onLoadSuccess() {
                super.onLoadSuccess();
                retryLoad();
            }
        };
    }

    /*####--------------下拉刷新监听---------------####*/

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        LogUtil.log("PullRefreshBaseScrollViewFragment onPullDownToRefresh 重载");
        loadData(dataCallback, PageDataLoadEvent.ReloadData);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        LogUtil.log("PullRefreshBaseScrollViewFragment onPullUpToRefresh 加载更多");
        loadData(dataCallback, PageDataLoadEvent.LoadMoreData);
    }

}
