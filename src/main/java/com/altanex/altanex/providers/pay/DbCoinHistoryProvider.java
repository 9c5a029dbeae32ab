/*
 * Loads the paged coin payment history from GetDuobaoCoinPayHistory and parses every entry as
 * DBCoinModel. No request parameters are overridden, so the base class decides what is sent.
 */
package com.altanex.altanex.providers.pay;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.pay.DBCoinModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

/**
 * 夺宝币支付记录
 * 
 */
public class DbCoinHistoryProvider extends PullRefreshDataNetworkProvider<DBCoinModel> {

	@Override
	protected Class<? extends BaseDataModel> getEntryClass() {
		return DBCoinModel.class;
	}

	@Override
	public ApiAction getRequestAPI() {
		return ApiAction.GetDuobaoCoinPayHistory;
	}
}
