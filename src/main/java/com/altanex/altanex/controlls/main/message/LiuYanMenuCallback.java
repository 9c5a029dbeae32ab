/*
 * Handles the popup menu shown for one message-board entry. Every choice first closes the popup.
 * Index 0 opens the reply dialog, index 1 reports the entry and index 2 deletes it. Replying to or
 * reporting one's own entry is refused with a toast, by comparing the logged-in user's id with the
 * sender's id.
 */
package com.altanex.altanex.controlls.main.message;

import android.widget.PopupWindow;

import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.homepage.MessageBoardModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.MenuListView;

class LiuYanMenuCallback implements MenuListView.MenuViewClickCallback {
	final PopupWindow window;
	final MessageBoardModel model;
	final LiuYanListViewFragment fragment;

	LiuYanMenuCallback(LiuYanListViewFragment f, PopupWindow w, MessageBoardModel m) {
		fragment = f;
		window = w;
		model = m;
	}

	@Override
	public void onCancel() {
		window.dismiss();
	}

	@Override
	public void onItemClick(int position) {
		window.dismiss();
		if (position == 0) {
			UserInfoModel userInfo = UserManager.getInstance().getUserInfo();
			if (userInfo.userId.equals(model.from.userId)) {
				ToastUtil.show("自己不能对自己回复!");
			} else {
				fragment.showReplyDialog(model);
			}
		} else if (position == 1) {
			UserInfoModel userInfo = UserManager.getInstance().getUserInfo();
			if (userInfo.userId.equals(model.from.userId)) {
				ToastUtil.show("自己不能举报自己!");
			} else {
				fragment.reportMessage(model);
			}
		} else if (position == 2) {
			fragment.deleteMessage(model);
		}
	}
}
