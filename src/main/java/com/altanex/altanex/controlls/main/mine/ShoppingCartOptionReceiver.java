/*
 * Applies cart quantity changes broadcast under action.shopping.cart.option to the fragment by
 * product id, then redraws its list.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabwine.ShopCartListActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShoppingCartOptionReceiver extends BroadcastReceiver {
  final ShopCartListActivity.ShoppingCartFragment fragment;


  ShoppingCartOptionReceiver(ShopCartListActivity.ShoppingCartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Other actions are ignored. A missing count extra becomes 0, which is then stored as the
    // item's quantity.
    if (intent.getAction().equals("action.shopping.cart.option")) {
      String productId = intent.getStringExtra("action.extra.shopping.product.id");
      int count = intent.getIntExtra("action.extra.shopping.product.count", 0);
      fragment.setItemQuantity(productId, count);
      fragment.setupDataView();
    }

  }
}
