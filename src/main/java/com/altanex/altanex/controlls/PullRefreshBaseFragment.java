/*
 * Adds pull-to-refresh loading on top of PageDataFragment. Pulling down reloads with ReloadData
 * and pulling up loads more with LoadMoreData, both through loadData. Subclasses create
 * pullRefreshView and listView in initViews and supply getListViewId. This class swaps in
 * PullRefreshLoadingListener as the data callback and gives empty defaults for item click, long
 * click and last-item events.
 */
package com.altanex.altanex.controlls;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ThreadUtil;
import com.altanex.altanex.providers.PageDataProvider.PageDataLoadEvent;

/**
 * 支持下拉刷新和加载更多的Fragment，子类需实现getListViewId。
 * 实现了ListView的点击事件监听和下拉刷新监听。
 */
public abstract class PullRefreshBaseFragment<T extends AbsListView> extends PageDataFragment implements
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        OnLastItemVisibleListener,
        OnRefreshListener2<T> {

    /**
     * ListViews
     */
    public T listView;

    /**
     * 下拉刷新控件
     */
    protected PullToRefreshAdapterViewBase<T> pullRefreshView;

    /*####--------------逻辑事件处理---------------####*/

    /**
     * 加载某类类型的数据
     */
    protected void loadData(PageEventListener dataCallback, PageDataLoadEvent type) {
        if (this.dataProvider == null) {
            return;
        }
        // A load already in progress drops the new request, so repeated pulls do not start
        // parallel loads.
        if (!dataProvider.isDataLoading()) {
            try {
                dataProvider.loadData(dataCallback, type);
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike in PageDataFragment, a failure here is not sent to onLoadFail. retryLoad
                // posts RefreshCompleteTask to the main thread instead.
                retryLoad();
            }
        }
    }


    /**
     * 提供给子类实现的列表视图id
     */
    protected abstract int getListViewId();


    /**
     * 下拉刷新模式
     */
    protected Mode getPullMode() {
        // Both pull directions are enabled by default, and subclasses narrow this by overriding.
        return Mode.BOTH;
    }


    protected void retryLoad() {
        if (this.pullRefreshView != null) {
            // Posted to the main thread with a 0 ms delay, and only once pullRefreshView exists.
            ThreadUtil.runOnMainThread(new RefreshCompleteTask(this), 0L);
        }
    }

    @Override
    protected PageEventListener createDataCallback() {
        // PageDataFragment.onCreate calls this, so every subclass gets PullRefreshLoadingListener
        // as dataCallback unless it overrides the method again.
        return new PullRefreshLoadingListener(this);
    }


    /*####--------------下拉刷新监听---------------####*/

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false does not consume the long click.
        return false;
    }

    @Override
    public void onLastItemVisible() {
        LogUtil.log("PullRefreshFragment onLastItemVisible 加载更多");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
        LogUtil.log("PullRefreshFragment onPullDownToRefresh 重载");
        loadData(dataCallback, PageDataLoadEvent.ReloadData);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
        LogUtil.log("PullRefreshFragment onPullUpToRefresh 加载更多");
        loadData(dataCallback, PageDataLoadEvent.LoadMoreData);
    }

}
