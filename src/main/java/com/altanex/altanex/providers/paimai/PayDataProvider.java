package com.altanex.altanex.providers.paimai;

import com.alibaba.fastjson.JSON;
import com.altanex.altanex.controlls.DataLoadListener;
import com.altanex.altanex.http.api.ApiAction;
import com.altanex.altanex.http.api.RequestParamBuilder;
import com.altanex.altanex.http.ApiClient;
import com.altanex.altanex.utils.JsonUtil;
import com.altanex.altanex.models.paimai.PayInfoModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.PageDataProvider.PageDataLoadEvent;

import org.json.JSONObject;

public class PayDataProvider extends PageDataProvider {
	private PayInfoModel mPayInfoModel;
	private String mReqId;

	public PayInfoModel getPayInfoModel() {
		return mPayInfoModel;
	}

	@Override
	public void loadData(DataLoadListener listener, PageDataLoadEvent loadEvent) {
		this.pageEventListener = listener;
		this.pageDataLoadEvent = loadEvent;
		// mReqId must be set first; it is the only value passed to payParams.
		ApiClient.request(ApiAction.MyOrder,RequestParamBuilder.payParams(mReqId),this);
	}

	@Override
	public void parserJSON(JSONObject rspObject) {
		// Only the "data" field is mapped; a missing field fails at toString before the model is
		// replaced.
		String payString = JsonUtil.getValue("data", rspObject).toString();
		// Each parse replaces the previous model, so getPayInfoModel returns null until the first
		// load succeeds.
		mPayInfoModel = JSON.parseObject(payString, PayInfoModel.class);
	}

	public void setReqId(String reqId) {
		this.mReqId = reqId;
	}

}
