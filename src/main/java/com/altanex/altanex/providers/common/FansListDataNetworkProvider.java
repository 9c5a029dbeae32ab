/*
 * Fetches the fans list, reusing the follow-list provider's user fields, model class and paging,
 * and changing only the API action.
 */
package com.altanex.altanex.providers.common;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;

import org.json.JSONObject;

/**
 * 粉丝列表
 */
public class FansListDataNetworkProvider extends FollowListDataNetworkProvider {

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.GetFansList;
    }

    @Override
    public JSONObject getRequestParam() {
        // Same parameters as the follow list.
        return RequestBuilder.withTargetUser(getPageId(), mReqUserId, mReqUserType);
    }
}
