/*
 * Pages user entries for a friend search: each request sends the current keyword together with the
 * page id under the SearchFriend action.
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
 * 搜索好友列表数据源
 * 
 */
public class SearchFriendListDataProvider extends PullRefreshDataProvider<UserInfoModel> {
    /**
     * Starts empty, so a request built before setKeyWord sends an empty keyword rather than null.
     */
    private String mKeyWord = "";

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return UserInfoModel.class;
    }

    @Override
    protected ApiRequest getRequestParams() {
        JSONObject params = RequestBuilder.getSearchParams(mKeyWord, getPageId());
        return new ApiRequest(ApiAction.SearchFriend, params);
    }


    /**
     * Takes effect the next time getRequestParams builds a request; entries already loaded are not
     * touched here.
     */
    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }
}
