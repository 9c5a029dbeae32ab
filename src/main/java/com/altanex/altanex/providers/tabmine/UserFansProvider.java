/*
 * Loads another user's fans, reusing UserFollowProvider's list handling and the user fields set
 * through its setters, but calling ApiAction.GetFansList.
 */
package com.altanex.altanex.providers.tabmine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;

import org.json.JSONObject;

/**
 * ta的粉丝列表
 */
public class UserFansProvider extends UserFollowProvider {
    
    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.userPageParams(getPageId(), mReqUserId, mReqUserType);
    }
    
    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.GetFansList;
    }
}
