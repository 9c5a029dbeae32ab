/*
 * Supplies the discovery page list to pull-to-refresh screens and parses each entry as a
 * DiscoveryModel.
 */
package com.altanex.altanex.providers.active;

import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.DiscoveryModel;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.PullRefreshDataProvider;

/**
 * 发现页数据列表provider
 */

public class DiscoveryDataProvider extends PullRefreshDataProvider<DiscoveryModel> {

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return DiscoveryModel.class;
    }

    @Override
    protected ApiRequest getRequestParams() {
        // Only the base parameters are sent, with no page id, so every load sends the Discovery
        // action the same request.
        return new ApiRequest(ApiAction.Discovery, RequestBuilder.buildBaseParams());
    }

}
