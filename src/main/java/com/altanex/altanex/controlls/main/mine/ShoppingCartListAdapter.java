/*
 * Builds shopping cart rows. Each ShoppingCartCell is wired to the fragment's shared cellCallback
 * before the GoodsEntity at that position is bound.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabwine.ShopCartListActivity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.discover.SangouWineModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.view.shopping.ShoppingCartCell;

import java.util.List;

class ShoppingCartListAdapter extends BaseModelAdapter<GoodsEntity> {
  /**
   * Kept so cellCallback can be read at bind time, which makes every cell report add, remove and
   * select events to the same handler.
   */
  final ShopCartListActivity.ShoppingCartFragment fragment;

  public ShoppingCartListAdapter(ShopCartListActivity.ShoppingCartFragment fragment,
      Context context, List<GoodsEntity> entryList) {
    super(context, entryList);
    this.fragment = fragment;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The callback is set on each bind, not only for new cells, so recycled rows also use the
    // fragment's current cellCallback.
    convertView = convertView == null ? (new ShoppingCartCell(mContext))
        : (ShoppingCartCell) convertView;
    ((ShoppingCartCell) convertView).setCellCallback(fragment.cellCallback);
    ((ShoppingCartCell) convertView).bindDataToCell(mEntryList.get(position));
    return convertView;
  }

}
