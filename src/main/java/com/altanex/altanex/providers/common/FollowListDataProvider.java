/*
 * Loads pages of user info for a given user's friend list. getRequestParams reads the user id and
 * type each time it builds parameters, so set them before loading.
 */
package com.altanex.altanex.providers.common;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PullRefreshDataProvider;

public class FollowListDataProvider extends PullRefreshDataProvider<UserInfoModel> {
    /**
     * These are protected so the fans subclass can send the same values with its own action.
     */
    protected String mReqUserId;
    protected String mReqUserType;

    public void setReqUserType(String reqUserType) {
        this.mReqUserType = reqUserType;
    }
    
    public void setReqUserId(String reqUserId) {
        this.mReqUserId = reqUserId;
    }
        
    @Override
    protected ApiRequest getRequestParams() {
        return new ApiRequest(ApiAction.GetFriendList, RequestBuilder.userPageParams(getPageId(), mReqUserId,
                mReqUserType));
    }


    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return UserInfoModel.class;
    }

}
