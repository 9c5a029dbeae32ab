/*
 * Holds the load-state flags shared by every data provider, with getters and setters that
 * subclasses and callers use to track whether a load is running or has finished. Construction and
 * reset both go through init, which clears all three flags.
 */
package com.altanex.altanex.providers;

public abstract class BaseDataProvider {
    protected String TAG = this.getClass().getName();

    /** 是否数据正在加载 */
    protected boolean dataLoading;
    /** 是否数据重新加加载，即刷新 */
    protected boolean dataReloading;
    /** 是否数据已加载 */
    protected boolean dataLoaded;

    /**
     * 构造对像时初始化
     */
    public BaseDataProvider() {
        // Because init is called from the constructor, an overriding init runs before the
        // subclass's own field initializers.
        this.init();
    }

    /**
     * 初始化
     */
    protected void init() {
        dataLoading = false;// 数据是否正在加载
        dataReloading = false;// 是否重新加加载
        dataLoaded = false;// 是否已加载过数据
    }

    /**
     * 是否数据已加载
     * 
     * @return
     */
    public boolean isDataLoaded() {
        return dataLoaded;
    }

    /**
     * 是否数据正在加载中
     * 
     * @return
     */
    public boolean isDataLoading() {
        return dataLoading;
    }

    /**
     * 恢复对象到初始化状态
     */
    public void reset() {
        this.init();
    }

    /**
     * 设置是否已加载过数据
     * 
     * @param dataLoaded
     */
    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    /**
     * 设置数据是否正在加载中
     * 
     * @param dataLoading
     */
    public void setDataLoading(boolean dataLoading) {
        this.dataLoading = dataLoading;
    }
}
