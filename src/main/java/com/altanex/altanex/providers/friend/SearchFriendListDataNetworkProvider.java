/*
 * Pages through friend search results as UserInfoModel entries, sending the current keyword with
 * the inherited page id on each request.
 */
package com.altanex.altanex.providers.friend;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

public class SearchFriendListDataNetworkProvider extends PullRefreshDataNetworkProvider<UserInfoModel> {

    /**
     * Starts empty rather than null and is read on every getRequestParam call, so setKeyWord must
     * run before the load whose results should match it.
     */
    private String mKeyWord = "";

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return UserInfoModel.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.SearchFriend;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withKeyword(mKeyWord, getPageId());
    }

    public void setKeyWord(String key) {
        this.mKeyWord = key;
    }
}
