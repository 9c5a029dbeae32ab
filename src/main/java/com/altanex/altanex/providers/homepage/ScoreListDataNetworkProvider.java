/*
 * Built on Pai9ListDataNetworkProvider like the record list provider, but fetches the home page
 * score list and builds parameters with withOptionalUserDefault instead of withOptionalUser. The
 * user id and type stay null until their setters are called.
 */
package com.altanex.altanex.providers.homepage;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.maintab.Pai9ListDataNetworkProvider;

import org.json.JSONObject;

public class ScoreListDataNetworkProvider extends Pai9ListDataNetworkProvider {

    private String mReqUserId;
    private String mReqUserType;

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.HomePageScoreList;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withOptionalUserDefault(this.mReqUserId, this.mReqUserType, getPageId());
    }

    public void setReqUserId(String reqUserId) {
        this.mReqUserId = reqUserId;
    }

    public void setReqUserType(String reqUserType) {
        this.mReqUserType = reqUserType;
    }
}
