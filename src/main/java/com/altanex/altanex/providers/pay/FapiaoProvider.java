/*
 * Loads the user's invoice details with no request parameters and keeps them as one FapiaoModel,
 * replaced on each successful parse.
 */
package com.altanex.altanex.providers.pay;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.common.FapiaoModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;

import org.json.JSONObject;

/**
 * 发票信息
 */
public class FapiaoProvider extends PageDataNetworkProvider {

    /**
     * Empty model until a response arrives, so getFapiaoModel has an object to return before
     * loading.
     */
    private FapiaoModel fapiaoModel = new FapiaoModel();

    public FapiaoModel getFapiaoModel() {
        return fapiaoModel;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.FapaiInfo;
    }

    @Override
    public void parserJSON(JSONObject object) {
        // The invoice is nested under "invoice"; only that sub-object is converted to text and
        // parsed.
        JSONObject jsonObject = JsonUtils.getJsonObject("invoice", object);
        fapiaoModel = JsonModelParser.parse(jsonObject.toString(), FapiaoModel.class);
    }
}
