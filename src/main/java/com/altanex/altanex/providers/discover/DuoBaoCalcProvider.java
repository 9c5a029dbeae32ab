/*
 * Fetches one unpaged calculation record for the id set by setReqDuobaoId and stores the "data"
 * object as mCalcModel. getCalcModel returns null until the first successful parse, and each later
 * response replaces it.
 */
package com.altanex.altanex.providers.discover;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.discover.DuobaoCalcModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

/**
 * 九宫格详情计算请求
 */
public class DuoBaoCalcProvider extends PageDataNetworkProvider {

    private DuobaoCalcModel mCalcModel;
    private String mReqDuobaoId;

    public DuobaoCalcModel getCalcModel() {
        return mCalcModel;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.DuoBaoCalc;
    }

    @Override
    public JSONObject getRequestParam() {
        // The id must be set before loading; otherwise null is passed to the builder.
        return RequestBuilder.withBid(mReqDuobaoId);
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        mCalcModel = JsonModelParser.parseModelByKey("data", jsonObject, DuobaoCalcModel.class);
    }

    public void setReqDuobaoId(String mReqDuobaoId) {
        this.mReqDuobaoId = mReqDuobaoId;
    }
}
