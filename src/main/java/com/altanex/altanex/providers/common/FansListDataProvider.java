/*
 * Works like the follow list provider but asks for the fans list, sending the page id and the user
 * id and type set on it.
 */
package com.altanex.altanex.providers.common;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;

public class FansListDataProvider extends FollowListDataProvider {
    @Override
    protected ApiRequest getRequestParams() {
        return new ApiRequest(ApiAction.GetFansList, RequestBuilder.userPageParams(getPageId(), mReqUserId,
                mReqUserType));
    }
}
