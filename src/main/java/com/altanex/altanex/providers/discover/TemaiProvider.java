/*
 * Fetches a single url for the discovery special-sale page instead of a paged list. loadData
 * stores the listener and event, then posts the base parameters directly. parserJSON keeps the
 * returned url for getResponseUrl.
 */
package com.altanex.altanex.providers.discover;

import com.altanex.altanex.controlls.PageEventListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;

import org.json.JSONObject;

public class TemaiProvider extends PageDataNetworkProvider {
    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.DiscoveryUrl;
    }

    private String mResponseUrl;

    public String getResponseUrl() {
        return mResponseUrl;
    }

    @Override
    public void loadData(PageEventListener pageEventListener, PageDataLoadEvent pageDataLoadEvent) {
        // Both are set before posting so that they are in place when the response arrives.
        this.pageEventListener = pageEventListener;
        this.pageDataLoadEvent = pageDataLoadEvent;
        JSONObject dataJSONObject = RequestBuilder.buildBaseParams();
        JsonRequest.post(ApiAction.DiscoveryUrl, dataJSONObject, this);
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        // Each response replaces the stored url with whatever the "url" key yields.
        mResponseUrl = JsonUtils.getString("url", jsonObject);
    }

    
}
