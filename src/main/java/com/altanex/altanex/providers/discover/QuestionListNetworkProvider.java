/*
 * Pages through the question list, parsing QuestionModel entries from the default "data" key and
 * sending the last entry's sortId when loading more.
 */
package com.altanex.altanex.providers.discover;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.QuestionModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 发现页 - 问酒底部请求列表
 */
public class QuestionListNetworkProvider extends PullRefreshDataNetworkProvider<QuestionModel> {
    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return QuestionModel.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.QuestionList;
    }

    @Override
    public JSONObject getRequestParam() {
        // On a default load or reload the cursor is "0".
        return RequestBuilder.withIdAndSortId(getPageId());
    }

}
