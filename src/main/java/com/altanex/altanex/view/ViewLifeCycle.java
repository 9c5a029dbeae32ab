package com.altanex.altanex.view;

/**
 * Lifecycle hooks a page forwards to the views it hosts.
 */
public interface ViewLifeCycle {

    /** 负责释放 View 占用的资源 */
    void onDestroy();

    /** 管理View 的短暂暂停 */
    void onPause();

    /** 管理View 的重新开始 */
    void onResume();

    /** 用来管理 View 相对于 页面的隐藏 */
    void onStop();

}
