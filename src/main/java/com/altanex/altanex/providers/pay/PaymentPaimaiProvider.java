/*
 * Fetches payment details for one special-sale order. The order number set with setReqOrderId is
 * sent through RequestBuilder.withOrderNo, and one response fills two results: the order model and
 * a coin count.
 */
package com.altanex.altanex.providers.pay;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.pay.PaymentOrderModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;

import org.json.JSONObject;

/**
 * 获取特卖支付订单信息
 */
public class PaymentPaimaiProvider extends PageDataNetworkProvider {
    private PaymentOrderModel mPaymentOrderModel = new PaymentOrderModel();
    public String mReqOrderId;
    /**
     * Stays 0 until a response is parsed; it is public and is also returned by getResultCoin.
     */
    public int mResultCoin = 0;//支付结果信息

    public void setReqOrderId(String reqOrderId) {
        this.mReqOrderId = reqOrderId;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.TeimaiOrderInfo;
    }

    @Override
    public JSONObject getRequestParam() {
        return RequestBuilder.withOrderNo(mReqOrderId);
    }

    @Override
    public void parserJSON(JSONObject object) {
        // Both values come from the same response: the "order" sub-object becomes the model and
        // the "coin" field becomes the integer.
        mPaymentOrderModel = JsonModelParser.parseModel("order", object, PaymentOrderModel.class);
        this.mResultCoin = JsonUtils.getInt("coin", object);
    }

    public PaymentOrderModel getTemaiOrderInfoModel() {
        return mPaymentOrderModel;
    }

    public int getResultCoin() {
        return mResultCoin;
    }
}
