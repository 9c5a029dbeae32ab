/*
 * Fetches one product's detail for the id set by setReqProductId and replaces mTemaiDetailModel
 * with the "goods" object of each response. The model starts as an empty instance, so before
 * loading the getter returns it rather than null.
 */
package com.altanex.altanex.providers.discover;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.discover.TeMaiDetailModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

/**
 * 特卖-详情
 */
public class TemaiDetailNetworkProvider extends PageDataNetworkProvider {

    private String mReqProductId;
    private TeMaiDetailModel mTemaiDetailModel = new TeMaiDetailModel();

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.TeMaiProductInfo;
    }

    @Override
    public JSONObject getRequestParam() {
        // Set the product id before loading; the builder receives whatever is stored.
        return RequestBuilder.withGid(mReqProductId);
    }

    public TeMaiDetailModel getTemaiDetailModel() {
        return mTemaiDetailModel;
    }

    @Override
    public void parserJSON(JSONObject jsonObject) {
        mTemaiDetailModel = JsonModelParser.parseModelByKey("goods", jsonObject, TeMaiDetailModel.class);
    }

    public void setReqProductId(String reqProductId) {
        this.mReqProductId = reqProductId;
    }
}
