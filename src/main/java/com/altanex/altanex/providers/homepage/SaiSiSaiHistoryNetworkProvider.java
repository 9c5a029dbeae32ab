/*
 * Reuses SaiRecordNetworkProvider's record handling for the MySaiTuHistory endpoint, naming the
 * user whose history is requested alongside the inherited page id.
 */
package com.altanex.altanex.providers.homepage;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.providers.saiyisai.SaiRecordNetworkProvider;

import org.json.JSONObject;

public class SaiSiSaiHistoryNetworkProvider extends SaiRecordNetworkProvider {

    /**
     * Default to empty strings, so withTargetUser gets non-null values when a setter was never
     * called.
     */
    private String mReqUserId = "";
    private String mReqUserType = "";

    public void setUserId(String userId) {
        this.mReqUserId = userId;
    }

    public void setUserType(String userType) {
        this.mReqUserType = userType;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.MySaiTuHistory;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withTargetUser(getPageId(), this.mReqUserId, this.mReqUserType);
    }
}
