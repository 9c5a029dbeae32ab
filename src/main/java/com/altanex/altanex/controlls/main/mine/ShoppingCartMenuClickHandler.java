/*
 * Handles the popup menu for one cart item. Cancel and every item close the popup; item 0 asks the
 * fragment to delete the goods, and item 1 only closes it.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabwine.ShopCartListActivity;

import android.widget.PopupWindow;

import com.altanex.altanex.models.discover.SangouWineModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.view.MenuListView.MenuViewClickCallback;

class ShoppingCartMenuClickHandler implements MenuViewClickCallback {
  final ShopCartListActivity.ShoppingCartFragment fragment;
  final PopupWindow window;
  final GoodsEntity goods;

  ShoppingCartMenuClickHandler(ShopCartListActivity.ShoppingCartFragment fragment,
      PopupWindow window, GoodsEntity goods) {
    this.fragment = fragment;
    this.window = window;
    this.goods = goods;
  }

  @Override
  public void onCancel() {
    window.dismiss();
  }

  @Override
  public void onItemClick(int index) {
    // Dismissing first means the delete flow starts with the menu already closed.
    window.dismiss();
    if (index == 0) {
      fragment.deleteItem(goods);
    } else if (index == 1) {
      window.dismiss();
    }
  }
}
