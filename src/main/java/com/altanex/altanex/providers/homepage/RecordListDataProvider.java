/*
 * Reuses the Pai9 feed model and its local edit methods, but requests one user's record list
 * instead. The request sends the page id, user id and user type under HomePageRcordList. A value
 * that was never set goes as null.
 */
package com.altanex.altanex.providers.homepage;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.maintab.Pai9ListDataProvider;

import org.json.JSONObject;

/**
 * 首页个性记录列表数据源
 * 
 */
public class RecordListDataProvider extends Pai9ListDataProvider {

    private String mReqUserId;
    private String mReqUserType;

    @Override
    protected ApiRequest getRequestParams() {
        JSONObject params = RequestBuilder.userPageParams(getPageId(), mReqUserId, mReqUserType);
        return new ApiRequest(ApiAction.HomePageRcordList, params);
    }

    public void setReqUserId(String reqUserId) {
        this.mReqUserId = reqUserId;
    }

    public void setReqUserType(String reqUserType) {
        this.mReqUserType = reqUserType;
    }

}
