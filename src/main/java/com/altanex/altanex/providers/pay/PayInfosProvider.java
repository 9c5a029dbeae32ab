/*
 * Loads one sale order by order number from TeimaiOrderInfo. Call setReqOrderId before the
 * request, because getRequestParam reads it; after parserJSON runs, the order and the coin figure
 * are read through the two getters.
 */
package com.altanex.altanex.providers.pay;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.pay.PayOrderModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;

import org.json.JSONObject;

/**
 * 特卖订单信息
 * 
 */
public class PayInfosProvider extends PageDataNetworkProvider {

	public String			mReqOrderId;
	
	private PayOrderModel	mPayOrderModel	= new PayOrderModel();
	
	/**
	 * Filled from the integer "coin" field of the response and widened to float; it stays 0 until
	 * parserJSON runs.
	 */
	public float mResultCoin = 0;
	
	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.TeimaiOrderInfo;
	}

	@Override
	public JSONObject getRequestParam() {
		return RequestBuilder.withOrderNo(mReqOrderId);
	}

	public float getResultCoin() {
		return mResultCoin;
	}

	public PayOrderModel getTemaiOrderInfoModel() {
		return mPayOrderModel;
	}

	@Override
	public void parserJSON(JSONObject json_data) {
		// The order sits under the "order" key of the response, not at its top level, while "coin"
		// is read from the top level.
		mPayOrderModel = JsonModelParser.parseModelByKey("order", json_data, PayOrderModel.class);
		mResultCoin = JsonUtils.getIntOrZero("coin", json_data);
	}

	public void setReqOrderId(String mReqOrderId) {
		this.mReqOrderId = mReqOrderId;
	}
}
