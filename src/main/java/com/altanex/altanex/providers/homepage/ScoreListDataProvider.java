package com.altanex.altanex.providers.homepage;

import com.altanex.altanex.net.api.ApiAction;
import com.altanex.altanex.net.api.ApiRequest;
import com.altanex.altanex.net.api.RequestParamBuilder;
import com.altanex.altanex.providers.maintab.Pai9ListDataProvider;

import org.json.JSONObject;

/**
 * 首页成绩列表数据源
 * 
 */
public class ScoreListDataProvider extends Pai9ListDataProvider {

    private String mReqUserId;
    private String mReqUserType;

    @Override
    protected ApiRequest getRequestParams() {
        // This replaces the home request of the parent class, while the list handling and update
        // methods are inherited unchanged.
        JSONObject params = RequestParamBuilder.buildScoreListParams( mReqUserId, mReqUserType, getPageId());
        return new ApiRequest(ApiAction.HomePageScoreList, params);
    }


    public void setReqUserId(String reqUserId) {
        this.mReqUserId = reqUserId;
    }

    public void setReqUserType(String reqUserType) {
        this.mReqUserType = reqUserType;
    }

}
