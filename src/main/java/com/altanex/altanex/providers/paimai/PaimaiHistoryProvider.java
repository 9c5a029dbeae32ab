/*
 * Loads the price-raise history for one item through PriceAddHistory, using the id set by
 * setReqId.
 */
package com.altanex.altanex.providers.paimai;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.ApiRequest;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.paimai.PaimaiRefreshInfoModel.OfferMode;
import com.altanex.altanex.providers.PullRefreshDataProvider;

/**
 * @brief 加价历史
 */
public class PaimaiHistoryProvider extends PullRefreshDataProvider<OfferMode> {

	/**
	 * Must be set before a load. The request sends only this id as aid, with no page id, so every
	 * load asks for the same list.
	 */
	private String mReqId;

	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return OfferMode.class;
	}

	@Override
	protected ApiRequest getRequestParams() {
		return new ApiRequest(ApiAction.PriceAddHistory,RequestBuilder.withAidOnly(mReqId));
	}

	public void setReqId(String reqId) {
		this.mReqId = reqId;
	}
}
