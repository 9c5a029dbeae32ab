/*
 * Loads special-sale orders as a pull-to-refresh list of PaymentOrderModel entries from the
 * "orders" key, filtered by the type sent with each page request. chageReceiptEntityInfo updates
 * receipts in the loaded list in place, with no network call.
 */
package com.altanex.altanex.providers.tabmine;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.BaseDataModel;
import com.altanex.altanex.models.pay.PaymentOrderModel;
import com.altanex.altanex.providers.PullRefreshDataNetworkProvider;

import org.json.JSONObject;

/**
 * 特卖订单列表
 */
public class OrderListProvider extends PullRefreshDataNetworkProvider<PaymentOrderModel> {

    /**
     * 请求特定的type
     */
    public String mReqType = "0";

    public void setReqType(String reqType) {
        this.mReqType = reqType;
    }

    @Override
    protected Class<? extends BaseDataModel> getEntryClass() {
        return PaymentOrderModel.class;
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
        // mReqType stays "0" when setReqType is never called.
        return RequestBuilder.orderListParams(mReqType, getPageId());

    }

    /**
     * Compares with each order's id converted to text, so an id of 42 matches "42". Every matching
     * entry is updated, not only the first, and orderId must not be null.
     */
    public void chageReceiptEntityInfo(String orderId, PaymentOrderModel.ReceiptEntity receiptEntity) {
        for (PaymentOrderModel orderModel : getEntryList()) {
            String currentOrderId = orderModel.id + "";
            if (orderId.equals(currentOrderId)) {
                orderModel.receipt = receiptEntity;
            }
        }
    }
}
