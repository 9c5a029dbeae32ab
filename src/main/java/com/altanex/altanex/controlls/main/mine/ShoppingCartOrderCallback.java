/*
 * Follows the checkout request for the cart. onStart opens a loading dialog, and failure closes it
 * and toasts the error. Success closes it and reads the order number from the reply's order
 * object. It then opens the payment screen with that number and finishes the cart activity.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabwine.ShopCartListActivity;

import android.app.Dialog;
import android.os.Bundle;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.dialog.DialogFactory;

import org.json.JSONObject;

class ShoppingCartOrderCallback extends SimpleResponseListener {
  final ShopCartListActivity.ShoppingCartFragment fragment;
  private Dialog progressDialog;


  ShoppingCartOrderCallback(ShopCartListActivity.ShoppingCartFragment fragment) {
    this.fragment = fragment;
  }

  private void dismissLoadingDialog() {
    if (fragment.isActivityAlive() && progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }

  @Override
  public void onFailure(String errorMessage, JSONObject errorResponse, FailureType failureType) {
    dismissLoadingDialog();
    ToastUtil.show(errorMessage);
  }

  @Override
  public void onStart() {
    progressDialog = DialogFactory.createLoadingDialogWithOptions(fragment.getActivity(),
        "订单结算中,请稍候...", false, false);
  }

  @Override
  public void onSuccess(JSONObject jsonObject) {
    dismissLoadingDialog();
    // Reads order.order_no from the reply, for example {"order":{"order_no":"..."}}. Whatever
    // JsonUtils returns for an absent key goes into the payment bundle unchanged.
    String orderId =
        JsonUtils.getString("order_no", JsonUtils.getJSONObject("order", jsonObject));
    LogUtil.log("jsonObject orderId=" + orderId);
    Bundle bundle = BundleFactory.payOrderIdBundle(orderId);
    ActivityNavigator.startActivityClass(fragment.getActivity(),
        ActivityAction.Action_TemaiPayActivity, bundle);
    // The cart screen is finished only after the payment activity has been started from it.
    fragment.finishActivity(false);
  }
}
