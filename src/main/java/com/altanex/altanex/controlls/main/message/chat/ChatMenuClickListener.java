/*
 * Handles taps in the private chat's top-right menu and always closes its popup first.
 */
package com.altanex.altanex.controlls.main.message.chat;

import android.widget.PopupWindow;

import com.altanex.altanex.gallery.ReportHelper;
import com.altanex.altanex.gallery.ReportType;
import com.altanex.altanex.manager.ChatSessionManager;
import com.altanex.altanex.view.MenuListView;

/**
 * 聊天右上角菜单：0 举报，1 拉黑，2 取消。
 */
class ChatMenuClickListener implements MenuListView.MenuViewClickCallback {
	final PrivateChatActivity.PrivateChatFragment fragment;
	final PopupWindow window;

	ChatMenuClickListener(PrivateChatActivity.PrivateChatFragment f, PopupWindow popupWindow) {
		fragment = f;
		window = popupWindow;
	}

	@Override
	public void onItemClick(int index) {
		window.dismiss();
		// Reports the chat under an id made of userType and userId joined by an underscore, for
		// example 2_1001.
		if (index == 0) {
			ReportHelper.report(fragment.userInfo.userType + "_" + fragment.userInfo.userId, ReportType.ReportPrivateChat);
		} else if (index == 1) {
			ChatSessionManager.getInstance().addToBlackList(fragment.userInfo.userId);
		}
	}

	@Override
	public void onCancel() {
		window.dismiss();
	}
}
