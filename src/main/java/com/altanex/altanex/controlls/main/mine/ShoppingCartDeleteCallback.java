/*
 * Follows one request that removes a goods item from the cart. onStart shows a loading dialog.
 * Failure closes it and toasts the server's error text. Success closes it and removes the item
 * from the fragment by id, so the local list changes only after the server confirms.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabwine.ShopCartListActivity;

import android.app.Dialog;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.discover.SangouWineModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.dialog.DialogFactory;

import org.json.JSONObject;

class ShoppingCartDeleteCallback extends SimpleResponseListener {
  final ShopCartListActivity.ShoppingCartFragment fragment;
  final GoodsEntity goods;
  private Dialog progressDialog;


  ShoppingCartDeleteCallback(ShopCartListActivity.ShoppingCartFragment fragment,
      GoodsEntity goods) {
    this.fragment = fragment;
    this.goods = goods;
  }

  /**
   * Guarded because the reply may arrive after the activity has ended; the field is nulled so this
   * method dismisses the dialog at most once.
   */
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
    progressDialog =
        DialogFactory.createLoadingDialog(fragment.getActivity(), "删除中,请稍候...");
  }

  @Override
  public void onSuccess(JSONObject jsonObject) {
    dismissLoadingDialog();
    fragment.removeItemById(goods.id);
  }

}
