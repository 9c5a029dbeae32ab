package com.altanex.altanex.providers.live;

import com.altanex.altanex.network.ApiConfig.ApiAction;
import com.altanex.altanex.network.ApiConfig.ApiParams;
import com.altanex.altanex.utils.JsonParser;
import com.altanex.altanex.models.live.LiveViewerModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;

import org.json.JSONObject;

/**
 * 直播的观看地址
 */
public class LiveViewProvider extends PageDataNetworkProvider {
    /**
     * Must be set through setLiveId before loading, since getRequestParam reads it directly.
     */
    public String mLiveId;
    /**
     * Null until a response arrives; callers of getLiveViewerModel must expect that.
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
        return ApiParams.liveIdParams(mLiveId);
    }

    /**
     * Re-serializes the full response and parses it into the viewer model.
     */
    @Override
    public void parserJSON(JSONObject object) {
        mLiveViewerModel = JsonParser.parse(object.toString(), LiveViewerModel.class);
    }

    public LiveViewerModel getLiveViewerModel() {
        return mLiveViewerModel;
    }
}
