/*
 * Loads the featured picks as a pull-to-refresh list of RecommendModel entries from
 * ApiAction.Recommend, with the base class's default request parameters and JSON key.
 */
package com.altanex.altanex.providers.tabmine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabmine.RecommendModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

/**
 * 精选
 */
public class RecommendProvider extends PullRefreshDataNetworkProvider<RecommendModel> {

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return RecommendModel.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.Recommend;
    }
}
