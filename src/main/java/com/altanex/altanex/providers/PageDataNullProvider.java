package com.altanex.altanex.providers;

/**
 * 不需要网络请求的页面使用的空Provider
 */
public class PageDataNullProvider extends PageDataProvider {

    /**
     * Does nothing, so this provider never issues a request; pages that need no network data use
     * it.
     */
    @Override
    public void loadData() {
        // ! nothing to do
    }
}
