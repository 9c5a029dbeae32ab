package com.altanex.altanex.providers;

/**
 * 能够上拉下拉刷新的本地数据提供者
 * <p>
 * ①负责处理各上拉下拉刷新的逻辑问题，包括下拉刷新，加载更多等，包括子类重写loadData方法将数据加载到entryList中 PullRefreshPaged
 * 的数据加载入口，注意，实现本地数据的Provider需重写此方法，对应的网络请求Provider则不必再重写此方法
 */
public abstract class PullRefreshDataLocalProvider extends PageDataLocalProvider {

    /**
     * 本地数据加载区域，子类必须重写此方法，对本地数据进行加载 ①默认加载 ②下拉刷新 - 处理下拉刷新事件 ③加载更多操作
     */
    @Override
    public void loadData() {
        // Calls the empty parent method, so subclasses must override it to load anything.
        super.loadData();

    }

}
