package com.altanex.altanex.providers.common;

import com.altanex.altanex.http.api.ApiAction;
import com.altanex.altanex.http.api.ApiRequest;
import com.altanex.altanex.http.api.RequestParamBuilder;

/**
 * Same paging and parsing as the follow list; only the API action differs.
 */
public class FansListDataProvider extends FollowListDataProvider {
    @Override
    protected ApiRequest getRequestParams() {
        return new ApiRequest(ApiAction.GetFansList, RequestParamBuilder.buildUserListParams(getPageId(), mReqUserId,
                mReqUserType));
    }
}
