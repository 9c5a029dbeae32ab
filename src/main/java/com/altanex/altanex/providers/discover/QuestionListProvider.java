/*
 * Loads pages of question models from the default "data" array. Each request sends only the page
 * id: the last loaded entry's sortId, or "0" on a fresh load.
 */
package com.altanex.altanex.providers.discover;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.discover.QuestionModel;
import com.altanex.altanex.providers.PullRefreshDataProvider;

/**
 * 拍9微醺问答列表
 */
public class QuestionListProvider extends PullRefreshDataProvider<QuestionModel> {

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return QuestionModel.class;
    }

    @Override
    protected ApiRequest getRequestParams() {
        return new ApiRequest(ApiAction.QuestionList, RequestBuilder.pageParams(getPageId()));
    }

}
