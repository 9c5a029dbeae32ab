/*
 * Works on the fragment's shared fields, replacing its sessions list before the adapter and list
 * view use it.
 */
package com.altanex.altanex.controlls.main.message.chat;

import com.altanex.altanex.manager.ChatSessionManager;

/**
 * 重新读取会话的消息并滚到最新一条。
 */
class LoadChatRunnable implements Runnable {
	final PrivateChatActivity.PrivateChatFragment fragment;

	LoadChatRunnable(PrivateChatActivity.PrivateChatFragment f) {
		fragment = f;
	}

	@Override
	public void run() {
		fragment.sessions = ChatSessionManager.getInstance().getChatSessions(fragment.sessionId);
		fragment.adapter.setDataSource(fragment.sessions);
		// With 5 messages this selects index 4, the newest.
		fragment.listView.setSelection(fragment.sessions.size() - 1);
	}
}
