/*
 * Supplies pages of user entries for the DaRen list: the request holds only the page id under the
 * DaRen action. Two callbacks change the friend code of a loaded entry after a follow attempt, so
 * no reload is needed to show the result.
 */
package com.altanex.altanex.providers.friend;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PullRefreshDataProvider;

import org.json.JSONObject;

/**
 * 达人列表数据源
 * 
 */
public class DaRenListDataProvider extends PullRefreshDataProvider<UserInfoModel> {

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return UserInfoModel.class;
    }

    @Override
    protected ApiRequest getRequestParams() {
        // Only the page id is sent; no user or filter values go into this request.
        JSONObject params = RequestBuilder.pageParams(getPageId());
        return new ApiRequest(ApiAction.DaRen, params);
    }

    /**
     * 关注失败事件，修改状态用来刷新列表
     * 
     * @param userId
     */
    public void followFail(String userId) {
        // Only the first matching userId is changed; an id that is not in the loaded list changes
        // nothing.
        for (UserInfoModel userInfo : entryList) {
            if (userInfo.userId.equals(userId)) {
                userInfo.friend = UserInfoModel.FollowType.UnFollow.getFollowCode();
                break;
            }
        }
    }

    /**
     * 关注成功事件，修改状态用来刷新列表
     * 
     * @param userId
     */
    public void followSuccess(String userId) {
        // Mirrors followFail with the Followed code.
        for (UserInfoModel userInfo : entryList) {
            if (userInfo.userId.equals(userId)) {
                userInfo.friend = UserInfoModel.FollowType.Followed.getFollowCode();
                break;
            }
        }
    }
}
