/*
 * Loads the current coin data as a single PaymentCoinModel, parsed directly from the response
 * root.
 */
package com.altanex.altanex.providers.pay;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.models.pay.PaymentCoinModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;

import org.json.JSONObject;

/**
 * 夺宝币信息
 */
public class PaymentCoinProvider extends PageDataNetworkProvider {

    /**
     * Starts empty, so getCoinModel returns an object before the first response.
     */
    private PaymentCoinModel coinModel = new PaymentCoinModel();

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.GetDuobaoCoin;
    }

    @Override
    public void parserJSON(JSONObject object) {
        // The whole response object is mapped here, without first converting it to a string.
        coinModel = JsonModelParser.parseObject(object,PaymentCoinModel.class);
    }

    public PaymentCoinModel getCoinModel() {
        return coinModel;
    }
}
