/*
 * Loads one order's payment info by order number through MyOrder and exposes it as a PayInfoModel.
 * setReqId must be called before loadData, because the request carries that id. parserJSON reads
 * the response's data field into the model.
 */
package com.altanex.altanex.providers.paimai;

import com.alibaba.fastjson.JSON;
import com.altanex.altanex.controlls.PageEventListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.models.paimai.PayInfoModel;
import com.altanex.altanex.providers.PageDataNetworkProvider;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.PageDataProvider.PageDataLoadEvent;

import org.json.JSONObject;

public class PayDataProvider extends PageDataNetworkProvider {
	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.MyOrder;
	}

	private PayInfoModel mPayInfoModel;
	private String mReqId;

	/**
	 * Null until a response has been parsed.
	 */
	public PayInfoModel getPayInfoModel() {
		return mPayInfoModel;
	}

	@Override
	public void loadData(PageEventListener listener, PageDataLoadEvent loadEvent) {
		this.pageEventListener = listener;
		this.pageDataLoadEvent = loadEvent;
		// The order number comes from mReqId, and this provider is passed as the request's
		// callback.
		JsonRequest.post(ApiAction.MyOrder,RequestBuilder.withOrderNo(mReqId),this);
	}

	@Override
	public void parserJSON(JSONObject rspObject) {
		// The data field is read as a string and mapped onto PayInfoModel by field name through
		// fastjson. Each parse replaces any earlier model.
		String payString = JsonUtils.getString("data", rspObject).toString();
		mPayInfoModel = JSON.parseObject(payString, PayInfoModel.class);
	}

	public void setReqId(String reqId) {
		this.mReqId = reqId;
	}

}
