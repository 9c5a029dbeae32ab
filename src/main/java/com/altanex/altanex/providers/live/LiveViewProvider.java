/*
 * Fetches viewer URL data for one live stream: the id from setLiveId is sent through
 * RequestBuilder.liveIdParams, and the whole response is parsed into a LiveViewerModel.
 */
package com.altanex.altanex.providers.live;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.models.live.LiveViewerModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;

import org.json.JSONObject;

/**
 * 直播的观看地址
 */
public class LiveViewProvider extends PageDataNetworkProvider {
    public String mLiveId;
    /**
     * Null until parserJSON runs, so getLiveViewerModel returns null before a successful load.
     */
    private LiveViewerModel mLiveViewerModel;

    public void setLiveId(String liveId) {
        this.mLiveId = liveId;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.LiveGetViewerUrl;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.liveIdParams(mLiveId);
    }

    @Override
    public void parserJSON(JSONObject object) {
        // The response root itself, not a nested key, is the source of the model; it is turned
        // back into text for JsonModelParser.parse.
        mLiveViewerModel = JsonModelParser.parse(object.toString(), LiveViewerModel.class);
    }

    public LiveViewerModel getLiveViewerModel() {
        return mLiveViewerModel;
    }
}
