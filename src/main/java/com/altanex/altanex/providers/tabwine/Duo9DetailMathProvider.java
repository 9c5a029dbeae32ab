/*
 * Fetches the calculation result of one draw, identified by the id set through setReqDuobaoId, and
 * keeps it as a single model rather than a paged list.
 */
package com.altanex.altanex.providers.tabwine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.models.tabwine.Duo9DetailMathModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;

import org.json.JSONObject;

/**
 * 夺宝详情 - 计算结果的数据provider
 */
public class Duo9DetailMathProvider extends PageDataNetworkProvider {

    private Duo9DetailMathModel mCalcModel;
    private String mReqDuobaoId;

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.DuoBaoCalc;
    }

    public void setReqDuobaoId(String reqDuobaoId) {
        this.mReqDuobaoId = reqDuobaoId;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withBid(mReqDuobaoId);
    }

    /**
     * 解析特定数据
     *
     * @param result 需要解析的数据对象
     */
    @Override
    public void parserJSON(JSONObject result) {
        // Replaces the model wholesale from the "data" object without calling the inherited
        // parser; getCalcModel returns null until a response has been parsed.
        this.mCalcModel = JsonModelParser.parseObject("data", result, Duo9DetailMathModel.class);
    }

    public Duo9DetailMathModel getCalcModel() {
        return mCalcModel;
    }
}
