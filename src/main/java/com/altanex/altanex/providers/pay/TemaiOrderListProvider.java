/*
 * Pages through sale orders filtered by a type code, sending the type together with the base
 * class's current page id and reading the list from the "orders" key. chageReceiptEntityInfo
 * patches receipts on already loaded orders in place.
 */
package com.altanex.altanex.providers.pay;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.pay.PayOrderModel;
import com.altanex.altanex.models.pay.PayOrderModel.ReceiptEntity;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 特卖订单列表
 * 
 */
public class TemaiOrderListProvider extends PullRefreshDataNetworkProvider<PayOrderModel> {

	/**
	 * Defaults to "0", so a request made without setReqType still sends a type.
	 */
	public String	mReqType	= "0";

	public void chageReceiptEntityInfo(String orderId, ReceiptEntity receiptEntity) {
		for (PayOrderModel eachOrderModel : getEntryList()) {
			// The numeric id is turned into a string by concatenation so it can be compared with
			// orderId, e.g. id 42 becomes "42"; every matching order is updated, not only the
			// first.
			if (orderId.equals("" + eachOrderModel.id)) {
				// 更新该订单的收据信息
				eachOrderModel.receipt = receiptEntity;
			}
		}
	}

	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return PayOrderModel.class;
	}

	@Override
	protected String getParserJSONKey() {
		return "orders";
	}

	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.TemaiOrderList;
	}

	@Override
	public JSONObject getRequestParam() {
		return RequestBuilder.withType(mReqType, getPageId());
	}

	public void setReqType(String mReqType) {
		this.mReqType = mReqType;
	}
}
