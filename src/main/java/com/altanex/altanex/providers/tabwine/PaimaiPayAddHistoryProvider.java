/*
 * Lists the bid-increase history of one auction, parsing each item as a
 * PaimaiTimerRefreshModel.OfferMode.
 */
package com.altanex.altanex.providers.tabwine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.tabwine.PaimaiTimerRefreshModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 拍卖加价记录的数据provider
 */
public class PaimaiPayAddHistoryProvider extends PullRefreshDataNetworkProvider<PaimaiTimerRefreshModel.OfferMode> {

    private String mReqId;

    public void setReqId(String reqId) {
        this.mReqId = reqId;
    }

    /**
     * 获取特定页面元素的 java对象类
     *
     * @return 特定页面元素的 java对象类
     */
    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return PaimaiTimerRefreshModel.OfferMode.class;
    }

    @Override
    public ApiAction getRequestAPI() {
        return ApiAction.PriceAddHistory;
    }

    @Override
    public JSONObject getRequestParam() {
        // Sends only the auction id set through setReqId, with no page id, so every load sends the
        // same parameters.
        return RequestBuilder.withAidOnly(mReqId);
    }
}
