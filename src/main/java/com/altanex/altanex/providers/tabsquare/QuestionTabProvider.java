/*
 * Lists question columns from the QuestionList action and reads QuestionModel entries from the
 * response's columnist array.
 */
package com.altanex.altanex.providers.tabsquare;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabsquare.QuestionModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

public class QuestionTabProvider extends PullRefreshDataNetworkProvider<QuestionModel> {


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
        // Sends only the base parameters, with no page id, so every request asks for the same data
        // whichever page the inherited state is on.
        return RequestBuilder.buildBaseParams();
    }

    @Override
    protected String getParserJSONKey() {
        return "columnist";
    }
}
