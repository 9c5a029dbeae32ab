/*
 * Places a buy-now order and moves on to payment. The caller's params go to the JieShuanXianDan
 * endpoint while a non-cancellable loading dialog is shown. On success the order source is
 * reported, order.order_no is read and the special-sale pay activity is opened with it; on failure
 * the message is shown as a toast. Each step is then forwarded to the caller's listener, after the
 * helper's own handling.
 */
package com.altanex.altanex.order;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.manager.StatisticsManager;
import com.altanex.altanex.manager.StatisticsManager.OrderSource;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

/**
 * 立即购买：以所选商品下单(JieShuanXianDan)，成功后打开特卖支付页，并统计下单来源
 */
public class BuyNowHelper {

    /**
     * Passes a bare SimpleResponseListener, so the forwarding calls below always have a target.
     */
    public static void buyNow(Activity activity, JSONObject params, OrderSource source) {
        buyNow(activity, params, source, new SimpleResponseListener());
    }

    public static void buyNow(final Activity activity, JSONObject params, final OrderSource source,
            final SimpleResponseListener listener) {
        JsonRequest.post(ApiAction.JieShuanXianDan, params, new SimpleResponseListener() {
            private Dialog loadingDialog;

            private void dismissLoading() {
                // Dismiss is skipped once the activity is finishing. The reference is cleared
                // either way, so a second call does nothing.
                if (loadingDialog != null && !activity.isFinishing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }

            @Override
            public void onStart() {
                loadingDialog = DialogFactory.createLoadingDialogWithOptions(activity, "订单结算中,请稍候...", false, false);
                listener.onStart();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismissLoading();
                // Reported only on success and before navigation, so failed orders are not counted
                // as sources.
                StatisticsManager.getInstance().report(source);
                // The pay page is opened with whatever this lookup returns, even when order or
                // order_no is missing from the response.
                String orderNumber = JsonUtils.getString("order_no", JsonUtils.getJSONObject("order", jsonObject));
                Bundle bundle = BundleFactory.payOrderEditBundle(orderNumber, true);
                ActivityNavigator.startActivityClass(activity, ActivityAction.Action_TemaiPayActivity, bundle);
                listener.onSuccess(jsonObject);
            }

            @Override
            public void onFailure(String message, JSONObject jsonObject, FailureType failureType) {
                dismissLoading();
                ToastUtil.show(message);
                listener.onFailure(message, jsonObject, failureType);
            }
        });
    }
}
