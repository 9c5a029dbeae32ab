/*
 * Adds a product to the cart. addToCart posts the request with a wrapping listener that shows a
 * loading dialog on start. On either outcome the listener dismisses the dialog and shows a toast
 * before passing the event on to the caller's listener. Only a success reports tabParam to the
 * statistics manager.
 */
package com.altanex.altanex.helper;

import android.app.Activity;
import android.app.Dialog;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.manager.StatisticsManager;
import com.altanex.altanex.manager.StatisticsManager.ProductTabParam;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

/**
 * 加入购物车：发出ProductAddToCart请求，请求期间显示加载框，成功后统计并回调调用者
 */
public class CartHelper {

    public static void addToCart(final Activity activity, JSONObject params, final ProductTabParam tabParam,
            final SimpleResponseListener listener) {
        JsonRequest.post(ApiAction.ProductAddToCart, params, new SimpleResponseListener() {
            private Dialog loadingDialog;

            // Skips dismiss while the activity is finishing but always drops the reference, so a
            // second call does nothing.
            private void dismissLoading() {
                if (loadingDialog != null && !activity.isFinishing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }

            @Override
            public void onStart() {
                loadingDialog = DialogFactory.createLoadingDialogWithOptions(activity, "加入购物车中,请稍候...", false, false);
                // The caller's onStart runs only after the dialog has been created.
                listener.onStart();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismissLoading();
                ToastUtil.show("加入成功");
                // Statistics are reported before the caller's onSuccess, so they are sent even if
                // that callback throws.
                StatisticsManager.getInstance().report(tabParam);
                listener.onSuccess(jsonObject);
            }

            @Override
            public void onFailure(String message, JSONObject jsonObject, FailureType failureType) {
                dismissLoading();
                ToastUtil.show("加入失败" + message);
                listener.onFailure(message, jsonObject, failureType);
            }
        });
    }
}
