/*
 * Reuses the Pai9ListDataNetworkProvider list handling but points it at the home page record list
 * endpoint, sending the requested user's id and type through withOptionalUser along with the page
 * id. Both fields stay null until their setters run.
 */
package com.altanex.altanex.providers.homepage;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.maintab.Pai9ListDataNetworkProvider;

import org.json.JSONObject;

public class RecordListDataNetworkProvider extends Pai9ListDataNetworkProvider {

    private String mReqUserId;
    private String mReqUserType;

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.HomePageRcordList;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withOptionalUser(this.mReqUserId, this.mReqUserType, getPageId());
    }

    public void setReqUserId(String reqUserId) {
        this.mReqUserId = reqUserId;
    }

    public void setReqUserType(String reqUserType) {
        this.mReqUserType = reqUserType;
    }
}
