/*
 * Handles the popup menu shown for one collection entry. Cancelling or choosing any item closes
 * the popup, and choosing the first item asks the fragment to delete that entry.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabmine.LogCollectionActivity;

import android.widget.PopupWindow;

import com.altanex.altanex.models.mine.CollectionModel;
import com.altanex.altanex.view.MenuListView.MenuViewClickCallback;

class MyCollectionMenuClickHandler implements MenuViewClickCallback {
  final LogCollectionActivity.MyCollectionListViewFragment fragment;
  final PopupWindow window;
  final CollectionModel model;

  MyCollectionMenuClickHandler(LogCollectionActivity.MyCollectionListViewFragment fragment,
      PopupWindow window, CollectionModel model) {
    this.fragment = fragment;
    this.window = window;
    this.model = model;
  }

  @Override
  public void onCancel() {
    window.dismiss();
  }

  @Override
  public void onItemClick(int index) {
    // The popup is closed before acting, so deletion starts with the menu already gone; any index
    // other than 0 only closes it.
    window.dismiss();
    if (index == 0) {
      fragment.deleteRecord(model);
    }

  }
}
