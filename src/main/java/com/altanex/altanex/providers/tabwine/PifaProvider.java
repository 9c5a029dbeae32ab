/*
 * Reuses everything from SangouProvider and only points requests at the DirectSupply endpoint.
 */
package com.altanex.altanex.providers.tabwine;

import com.altanex.altanex.api.endpoint.ApiAction;

/**
 * 直供界面的数据provider
 * 复用 SangouProvider
 */
public class PifaProvider extends SangouProvider {

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.DirectSupply;
    }
}
