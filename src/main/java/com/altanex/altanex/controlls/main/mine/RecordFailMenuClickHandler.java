/*
 * Handles the popup menu for one failed record. Cancel or any item closes the popup, and item 0
 * asks the fragment to delete the record by its id.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabmine.LogThinkActivity;

import android.widget.PopupWindow;

import com.altanex.altanex.view.MenuListView.MenuViewClickCallback;

class RecordFailMenuClickHandler implements MenuViewClickCallback {
  final LogThinkActivity.LogThinkFailFragment fragment;
  final PopupWindow window;
  final String recordId;

  RecordFailMenuClickHandler(LogThinkActivity.LogThinkFailFragment fragment, PopupWindow window,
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
    // Any index other than 0 only closes the menu.
    window.dismiss();
    if (index == 0) {
      fragment.deleteRecord(recordId);
    }

  }
}
