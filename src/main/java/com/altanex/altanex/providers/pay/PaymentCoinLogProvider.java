/*
 * Loads the coin top-up history as a pull-to-refresh list of PaymentCoinModel entries from
 * ApiAction.GetDuobaoCoinPayHistory, using the base class's default request parameters and JSON
 * key.
 */
package com.altanex.altanex.providers.pay;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.pay.PaymentCoinModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

/**
 * 充值记录
 */
public class PaymentCoinLogProvider extends PullRefreshDataNetworkProvider<PaymentCoinModel>{
    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.GetDuobaoCoinPayHistory;
    }

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return PaymentCoinModel.class;
    }
}
