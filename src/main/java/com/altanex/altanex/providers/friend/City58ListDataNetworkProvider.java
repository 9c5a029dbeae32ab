/*
 * Supplies a pull-to-refresh list of UserInfoModel entries from the City58 endpoint, with
 * parameters built from the inherited page id by withCity. The two follow callbacks patch the
 * already loaded entryList in place, so a follow result can be shown without reloading the page.
 */
package com.altanex.altanex.providers.friend;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.models.user.UserInfoModel.FollowType;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

public class City58ListDataNetworkProvider extends PullRefreshDataNetworkProvider<UserInfoModel> {

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return UserInfoModel.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.City58;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withCity(getPageId());
    }

    /**
     * Marks the first loaded entry whose userId equals followId as followed and then stops, so
     * later duplicates stay unchanged and an id not in the list changes nothing.
     */
    public void followSuccess(String followId) {
        for (UserInfoModel entry : this.entryList) {
            if (entry.userId.equals(followId)) {
                entry.friend = FollowType.Followed.getFollowCode();
                break;
            }
        }
    }

    /**
     * Counterpart of followSuccess that sets the first matching entry back to the unfollowed code.
     */
    public void followFail(String followId) {
        for (UserInfoModel entry : this.entryList) {
            if (entry.userId.equals(followId)) {
                entry.friend = FollowType.UnFollow.getFollowCode();
                break;
            }
        }
    }
}
