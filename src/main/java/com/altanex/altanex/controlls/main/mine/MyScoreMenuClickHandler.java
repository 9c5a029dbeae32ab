/*
 * Handles the popup menu for one score record. The first item deletes the record only when it
 * belongs to the signed-in user; otherwise a toast says only one's own records can be deleted.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabmine.Log9pinActivity;

import android.widget.PopupWindow;

import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.MenuListView.MenuViewClickCallback;

class MyScoreMenuClickHandler implements MenuViewClickCallback {
  final Log9pinActivity.MyScoreListViewFragment fragment;
  final PopupWindow window;
  final String recordId, userId;

  MyScoreMenuClickHandler(Log9pinActivity.MyScoreListViewFragment fragment, PopupWindow window,
      String userId, String recordId) {
    this.fragment = fragment;
    this.window = window;
    this.userId = userId;
    this.recordId = recordId;
  }

  @Override
  public void onCancel() {
    window.dismiss();
  }

  @Override
  public void onItemClick(int index) {
    window.dismiss();
    if (index == 0) {
      // userId is the record owner's id given by the caller, and it is checked on the client
      // before any delete request is sent.
      if (UserManager.getInstance().getUserInfo().userId.equals(userId)) {
        fragment.deleteRecord(recordId);
      } else {
        ToastUtil.show("删除失败，只可以删除自己的识别记录哦!");
      }
    }
  }
}
