/*
 * Loads a target user's wine box as a pull-to-refresh list of Pai9WineModel entries from the
 * WineBox endpoint. Each request is built by withTargetUser from the inherited page id and the
 * user id and type given through the setters. Both fields start as null, so the setters must run
 * before loading.
 */
package com.altanex.altanex.providers.homepage;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

public class WineBoxProvider extends PullRefreshDataNetworkProvider<Pai9WineModel> {

    private String mReqUserId;
    private String mReqUserType;

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return Pai9WineModel.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.WineBox;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withTargetUser(getPageId(), mReqUserId, mReqUserType);
    }

    public void setReqUserId(String mReqUserId) {
        this.mReqUserId = mReqUserId;
    }

    public void setReqUserType(String mReqUserType) {
        this.mReqUserType = mReqUserType;
    }
}
