/*
 * Follows one request that raises a cart item's quantity by one. onStart opens a loading dialog.
 * On failure the dialog is closed and a toast shows the error message with a prefix. On success
 * the new quantity is written into the fragment and broadcast along with the product id and the
 * cart total.
 */
package com.altanex.altanex.controlls.main.mine;

import android.app.Dialog;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.discover.SangouWineModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.dialog.DialogFactory;

import org.json.JSONObject;

class ShoppingCartAddCallback extends SimpleResponseListener {
  final ShoppingCartCellCallback parent;
  final GoodsEntity goods;
  /**
   * The quantity already sent to the server, for example 3 when the item held 2; it is applied
   * locally only on success.
   */
  final int quantity;
  private Dialog progressDialog;


  ShoppingCartAddCallback(ShoppingCartCellCallback parent, GoodsEntity goods, int quantity) {
    this.parent = parent;
    this.goods = goods;
    this.quantity = quantity;
  }

  private void dismissLoadingDialog() {
    if (parent.fragment.isActivityAlive() && progressDialog != null) {
      progressDialog.dismiss();
      // Clearing the field makes any later call skip the dismiss.
      progressDialog = null;
    }
  }

  @Override
  public void onFailure(String errorMessage, JSONObject errorResponse, FailureType failureType) {
    dismissLoadingDialog();
    ToastUtil.show("数量增加失败" + errorMessage);
  }

  @Override
  public void onStart() {
    progressDialog = DialogFactory.createLoadingDialogWithOptions(parent.fragment.getActivity(),
        "数量增加中,请稍候...", false, false);
  }

  @Override
  public void onSuccess(JSONObject jsonObject) {
    LogUtil.log("onProductAdd jsonObject=" + jsonObject.toString());
    dismissLoadingDialog();
    parent.fragment.setItemQuantity(goods.id, quantity);
    // getTotalQuantity is called after setItemQuantity has applied the new quantity.
    // ShoppingCartOptionReceiver checks for this same action string.
    LocalBroadcasts.sendActionWithExtras(
        "action.shopping.cart.option",
        BundleFactory.shoppingProductBundle(goods.id, quantity, parent.fragment.getTotalQuantity()));
  }

}
