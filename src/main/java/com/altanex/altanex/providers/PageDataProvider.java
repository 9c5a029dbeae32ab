package com.altanex.altanex.providers;

import com.altanex.altanex.controlls.PageEventListener;

/**
 * 页面的数据加载抽象类，每个需要分页的页面均继承此类，里面管理着事件监听，刷新等操作 每个需要实现分页管理 ①各页面需要实现此基类，并实现其中的loadData抽象方法来进行本地或网络数据的获取
 */
public abstract class PageDataProvider extends BaseDataProvider {
    /** 页面事件管理 */
    public PageEventListener pageEventListener;
    /** 记录当前的加载事件类型 */
    public PageDataLoadEvent pageDataLoadEvent;

    /**
     * 子类的也一的本地或网络加载方法入口
     */
    public abstract void loadData();

    /**
     * 加载数据方法的统一调用入口
     * 
     * @param listener
     * @param event
     */
    public void loadData(PageEventListener listener, PageDataLoadEvent event) {
        // The listener and event are stored before loading starts, because subclasses read
        // pageDataLoadEvent while building the request and while parsing the response.
        pageEventListener = listener;
        pageDataLoadEvent = event;

        this.loadData();
    }

    /**
     * 页面数据加载事件
     * <p>
     * 默认加载 - 即页面初始化打开时的数据加载操作
     * <p>
     * 强制刷新 - 页面的重新加载
     * <p>
     * 加载更多 - 加载更多...数据
     * 
     */
    public enum PageDataLoadEvent {
        /**
         * ReloadData and DefaultLoadData clear the list on parse; LoadMoreData appends and pages
         * from the last entry.
         */
        DefaultLoadData, ReloadData, LoadMoreData
    }

}
