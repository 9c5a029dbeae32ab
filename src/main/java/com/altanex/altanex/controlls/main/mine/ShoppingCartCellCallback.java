/*
 * Receives the add, remove and select events from shopping cart cells. Add and remove compute the
 * new quantity from the item's current one and post it to the server. The local update is left to
 * ShoppingCartAddCallback or ShoppingCartDelCallback once the reply succeeds. Selection changes
 * are applied to the fragment at once; the list is then redrawn and the action bar's right button
 * text switches between select all and cancel select all.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabwine.ShopCartListActivity;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.ActionBarActivity;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.models.discover.SangouWineModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.Pai9ActionBar;
import com.altanex.altanex.view.shopping.ShoppingCartCell.ShoppingCellCallback;

import org.json.JSONObject;

class ShoppingCartCellCallback implements ShoppingCellCallback {
  final ShopCartListActivity.ShoppingCartFragment fragment;


  ShoppingCartCellCallback(ShopCartListActivity.ShoppingCartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onProductAdd(GoodsEntity goods) {
    // The local quantity is not changed here: an item at 2 sends 3 and keeps showing 2 until the
    // request succeeds.
    int quantity = goods.quantity + 1;
    JSONObject jsonParams = RequestBuilder.withQuantityForGoods(goods.id + "", quantity + "");
    JsonRequest.post(ApiAction.UpdateCartProductNumber, jsonParams,
        new ShoppingCartAddCallback(this, goods, quantity));
  }

  @Override
  public void onProductDel(GoodsEntity goods) {
    // Keeps the lower bound of 1: an item at 2 sends 1, while an item at 1 sends nothing and shows
    // a toast instead.
    if (goods.quantity > 1) {// 数量必须>1
      int quantity = goods.quantity - 1;
      JSONObject jsonParams = RequestBuilder.withQuantityForGoods(goods.id + "", quantity + "");
      JsonRequest.post(ApiAction.UpdateCartProductNumber, jsonParams,
          new ShoppingCartDelCallback(this, goods, quantity));
    } else {
      ToastUtil.show("数量不能小于1哦");
    }
  }

  @Override
  public void onSelectChange(boolean isChecked, GoodsEntity goods) {
    fragment.setItemChecked(goods.id, isChecked);
    fragment.setupDataView();
    // The host activity is cast to ActionBarActivity, so this callback works only inside such an
    // activity.
    Pai9ActionBar actionbar = ((ActionBarActivity) fragment.getActivity()).getPai9ActionBar();
    if (fragment.isAllChecked()) {
      actionbar.setRightMenuText(R.string.actionbar_right_canelselectall);
    } else {
      actionbar.setRightMenuText(R.string.actionbar_right_selectall);
    }
  }

}
