/*
 * Fetches a paged list of offer entries for one request id from the PriceAddHistory action, with
 * the pull-refresh base class parsing each entry as TimerRefreshResultModel.OfferMode. Call
 * setReqId before loading, because getRequestParam reads mReqId when the request is built.
 */
package com.altanex.altanex.providers.paimai;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.paimai.TimerRefreshResultModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

public class PaimaiHistoryNetworkProvider extends PullRefreshDataNetworkProvider<TimerRefreshResultModel.OfferMode> {

	private String	mReqId;
	
	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return TimerRefreshResultModel.OfferMode.class;
	}

	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.PriceAddHistory;
	}

	@Override
	public JSONObject getRequestParam() {
		// Only mReqId is sent here and no page id, so every load asks for the same request id with
		// no paging value attached.
		return RequestBuilder.withAidDelegate(mReqId);
	}

	public void setReqId(String mReqId) {
		this.mReqId = mReqId;
	}
	
}
