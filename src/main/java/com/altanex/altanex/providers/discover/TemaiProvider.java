package com.altanex.altanex.providers.discover;

import com.altanex.altanex.controlls.DataLoadListener;
import com.altanex.altanex.http.api.ApiAction;
import com.altanex.altanex.http.api.RequestParamBuilder;
import com.altanex.altanex.http.ApiClient;
import com.altanex.altanex.util.JsonUtil;
import com.altanex.altanex.providers.PageDataProvider;

import org.json.JSONObject;

/**
 * Fetches one url and no list, so the load event only decides nothing about merging.
 */
public class TemaiProvider extends PageDataProvider {
    private String mResponseUrl;

    public String getResponseUrl() {
        return mResponseUrl;
    }

    @Override
    public void loadData(DataLoadListener pageEventListener, PageDataLoadEvent pageDataLoadEvent) {
        this.pageEventListener = pageEventListener;
        this.pageDataLoadEvent = pageDataLoadEvent;
        JSONObject dataJSONObject = RequestParamBuilder.buildDiscoveryUrlParams();
        // The request takes no paging cursor; every load fetches the same url.
        ApiClient.requestWithParams(ApiAction.DiscoveryUrl, dataJSONObject, this);
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        // Each response replaces the url, even with a missing value.
        mResponseUrl = JsonUtil.getString("url", jsonObject);
    }

    
}
