/*
 * Pages through the user list from the City58 action. After a follow request succeeds or fails,
 * the screen can change one loaded user's follow state locally without fetching the list again.
 */
package com.altanex.altanex.providers.tabsquare;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

public class Friend58Provider extends PullRefreshDataNetworkProvider<UserInfoModel> {

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return UserInfoModel.class;
    }

    /**
     * Marks the first entry whose userId equals followId as Followed and stops there; if no entry
     * matches, nothing changes.
     */
    public void followSuccess(String followId) {
        for (UserInfoModel entryMode : entryList) {
            if (entryMode.userId.equals(followId)) {
                entryMode.friend = UserInfoModel.FollowType.Followed.getFollowCode();
                break;
            }
        }
    }

    /**
     * The counterpart of followSuccess: it sets the first matching entry back to UnFollow and
     * leaves the list unchanged when no entry matches.
     */
    public void followFail(String followId) {
        for (UserInfoModel entryMode : entryList) {
            if (entryMode.userId.equals(followId)) {
                entryMode.friend = UserInfoModel.FollowType.UnFollow.getFollowCode();
                break;
            }
        }
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.City58;
    }

    /**
     * Builds the request from the page id only; no other filter is sent.
     */
    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.pageParams(getPageId());
    }
}
