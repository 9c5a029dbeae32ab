package com.altanex.altanex.controlls.main.message.chat;

import com.altanex.altanex.chat.SendMessageCallback;

/**
 * After a message (text, image or support ticket) is sent, the chat list is reloaded.
 */
class ChatSendCallback extends SendMessageCallback {
	final PrivateChatActivity.PrivateChatFragment fragment;

	ChatSendCallback(PrivateChatActivity.PrivateChatFragment f) {
		fragment = f;
	}

	@Override
	public void onSuccess() {
		super.onSuccess();
		fragment.refreshMessages();
	}
}
