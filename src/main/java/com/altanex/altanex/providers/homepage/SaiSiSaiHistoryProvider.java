/*
 * Keeps the entry handling of SaiRecordProvider and replaces only the request, which asks
 * MySaiTuHistory for one page of a chosen user's history.
 */
package com.altanex.altanex.providers.homepage;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.saiyisai.SaiRecordProvider;

import org.json.JSONObject;

/**
 * 首页赛事赛图历史记录数据源
 * 
 * 
 */
public class SaiSiSaiHistoryProvider extends SaiRecordProvider {
    /**
     * These default to empty strings, so a load before setUserId or setUserType sends empty values
     * rather than null.
     */
    private String mReqUserId = "";
    private String mReqUserType = "";

    @Override
    protected ApiRequest getRequestParams() {
        JSONObject params = RequestBuilder.userPageParams(getPageId(), mReqUserId, mReqUserType);
        return new ApiRequest(ApiAction.MySaiTuHistory, params);
    }

    public void setUserId(String reqUserId) {
        this.mReqUserId = reqUserId;
    }

    public void setUserType(String reqUserType) {
        this.mReqUserType = reqUserType;
    }

}
