/*
 * Loads the filter options as a pull-to-refresh list of FilterModel entries, read from the "items"
 * key of each response.
 */
package com.altanex.altanex.providers.search;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.search.FilterModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 筛选
 */
public class FilterSXProvider extends PullRefreshDataNetworkProvider {

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return FilterModel.class;
    }

    @Override
    protected String getParserJSONKey() {
        return "items";
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.ShaiXuanList;
    }

    @Override
    public JSONObject getRequestParam() {
        // Only the page id from the base class is sent; no user or filter fields are added.
        return RequestBuilder.pageParams(getPageId());
    }
}
