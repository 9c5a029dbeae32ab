/*
 * Handles the popup menu for one successful record. Cancel or any item closes the popup, and item
 * 0 starts deletion of that record through the fragment.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabmine.LogThinkActivity;

import android.widget.PopupWindow;

import com.altanex.altanex.view.MenuListView.MenuViewClickCallback;

class RecordSuccessMenuClickHandler implements MenuViewClickCallback {
  final LogThinkActivity.LogThinkSuccessFragment fragment;
  final PopupWindow window;
  final String recordId;

  RecordSuccessMenuClickHandler(LogThinkActivity.LogThinkSuccessFragment fragment, PopupWindow window,
      String recordId) {
    this.fragment = fragment;
    this.window = window;
    this.recordId = recordId;
  }

  @Override
  public void onCancel() {
    window.dismiss();
  }

  @Override
  public void onItemClick(int index) {
    window.dismiss();
    // Index 0 is the only action, and deleteRecord gets the record id kept from construction.
    if (index == 0) {
      fragment.deleteRecord(recordId);
    }

  }
}
