/*
 * Fetches one live-stream group by id and keeps it as a single LiveModel instead of a list of
 * entries. The caller sets the group id with setRequestParam before loading, getRequestParam
 * builds the body from it, and parserJSON replaces mLiveModel with the parsed "group" object.
 */
package com.altanex.altanex.providers.live;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabwine.LiveModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 直播组
 */
public class LiveGroupProvider extends PullRefreshDataNetworkProvider {

    /**
     * Starts as an empty LiveModel, so getLiveModel has an object to return before any response
     * arrives.
     */
    private LiveModel mLiveModel = new LiveModel();
    private String groupId;

    public LiveModel getLiveModel() {
        return mLiveModel;
    }


    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.LiveGroup;
    }

    /**
     * Must be called before the request is built; otherwise groupId is still null when it is
     * passed to liveGroupParams.
     */
    public void setRequestParam(String _groupId) {
        groupId = _groupId;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.liveGroupParams(groupId);
    }

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return LiveModel.class;
    }

    @Override
    public void parserJSON(JSONObject object) {
        JSONObject group = JsonUtils.getJsonObject("group", object);
        mLiveModel = JsonModelParser.parseObject(group, LiveModel.class);
    }
}
