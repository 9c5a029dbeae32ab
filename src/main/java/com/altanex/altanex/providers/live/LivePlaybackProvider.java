/*
 * Fetches playback details for one live stream. setLiveId stores the id, getRequestParam sends it
 * through RequestBuilder.liveIdParams, and parserJSON turns the whole response into a
 * LivePlaybackModel that getLivePlaybackModel returns.
 */
package com.altanex.altanex.providers.live;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.models.live.LivePlaybackModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;

import org.json.JSONObject;

/**
 * 直播的回放信息
 */
public class LivePlaybackProvider extends PageDataNetworkProvider {
    public String mLiveId;
    /**
     * Stays null until parserJSON runs, unlike the providers here that start with an empty model.
     */
    private LivePlaybackModel mLivePlaybackModel;

    public void setLiveId(String liveId) {
        this.mLiveId = liveId;
    }

    @Override
    public ApiAction getRequestAPI() {
            return ApiAction.LivePlayback;
        }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.liveIdParams(mLiveId);
    }

    @Override
    public void parserJSON(JSONObject object) {
        mLivePlaybackModel= JsonModelParser.parse(object.toString(), LivePlaybackModel.class);
    }

    public LivePlaybackModel getLivePlaybackModel() {
        return mLivePlaybackModel;
    }
}
