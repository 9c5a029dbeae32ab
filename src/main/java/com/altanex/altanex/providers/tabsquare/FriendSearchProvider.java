/*
 * Searches users by keyword, page by page. The keyword set through setKeyWord and the current page
 * id both go into every SearchFriend request.
 */
package com.altanex.altanex.providers.tabsquare;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 搜索好友
 */
public class FriendSearchProvider extends PullRefreshDataNetworkProvider<UserInfoModel> {

    /**
     * Empty by default, so a request sent before setKeyWord carries an empty keyword. Set it
     * before the request it should apply to.
     */
    private String mKeyWord = "";

    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }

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
        return RequestBuilder.getSearchParams(mKeyWord, getPageId());
    }

}
