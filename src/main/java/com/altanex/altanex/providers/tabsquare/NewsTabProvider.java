/*
 * Pages through the news list from the News action, parses each entry as a NewsModel and sends
 * only the page id as a parameter.
 */
package com.altanex.altanex.providers.tabsquare;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabwine.NewsModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

public class NewsTabProvider extends PullRefreshDataNetworkProvider<NewsModel> {


    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return NewsModel.class;
    }


    @Override
    public JSONObject getRequestParam() {
        // Built from the inherited page id alone; the list takes no other filter.
        return RequestBuilder.pageParams(getPageId());
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.News;
    }
}
