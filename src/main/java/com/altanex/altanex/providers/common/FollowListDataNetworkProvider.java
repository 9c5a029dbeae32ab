/*
 * Pages through a user's follow list, parsing UserInfoModel entries from the default "data" key.
 * The target user's id and type are set through the setters before loading and are sent with the
 * page cursor.
 */
package com.altanex.altanex.providers.common;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 关注列表
 */
public class FollowListDataNetworkProvider extends PullRefreshDataNetworkProvider<UserInfoModel> {

    /**
     * Null until setReqUserId is called; subclasses read it when building parameters.
     */
    protected String mReqUserId;
    protected String mReqUserType;

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return UserInfoModel.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.GetFriendList;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withTargetUser(getPageId(), mReqUserId, mReqUserType);
    }

    public void setReqUserId(String reqUserId) {
        this.mReqUserId = reqUserId;
    }

    public void setReqUserType(String reqUserType) {
        this.mReqUserType = reqUserType;
    }
}
