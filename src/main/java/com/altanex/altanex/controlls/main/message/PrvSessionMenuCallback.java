/*
 * Handles the popup menu for one private chat session. Cancel or any choice closes the popup. Only
 * index 0 acts: it deletes the contact for the session's chat user, then reloads the fragment's
 * list. Other indexes just close the menu.
 */
package com.altanex.altanex.controlls.main.message;

import android.widget.PopupWindow;

import com.altanex.altanex.manager.ChatSessionManager;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.view.MenuListView;

class PrvSessionMenuCallback implements MenuListView.MenuViewClickCallback {

	final PrvSessionListViewFragment fragment;
	final PopupWindow window;
	final ChatSessionModel session;

	PrvSessionMenuCallback(PrvSessionListViewFragment f, PopupWindow w, ChatSessionModel m) {
		fragment = f;
		window = w;
		session = m;
	}

	@Override
	public void onCancel() {
		window.dismiss();
	}

	@Override
	public void onItemClick(int position) {
		window.dismiss();
		if (position == 0) {
			ChatSessionManager.getInstance().deleteContact(session.chat_userid);
			fragment.refreshData();
		}
	}

}
