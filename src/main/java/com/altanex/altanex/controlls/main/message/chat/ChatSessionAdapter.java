/*
 * Feeds chat messages to a list with one row type per SessionType, so received and sent messages
 * use separately recycled cells.
 */
package com.altanex.altanex.controlls.main.message.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.models.message.chat.ChatSessionModel.SessionType;
import com.altanex.altanex.view.message.SessionCell_From;
import com.altanex.altanex.view.message.SessionCell_To;

import java.util.List;

/**
 * 聊天消息列表：收到的消息用 SessionCell_From，发出的消息用 SessionCell_To。
 */
class ChatSessionAdapter extends BaseModelAdapter<ChatSessionModel> {

	public ChatSessionAdapter(Context context, List<ChatSessionModel> sessions) {
		super(context, sessions);
	}

	@Override
	public int getViewTypeCount() {
		// One view type per SessionType value; getItemViewType must return a type code from 0 up
		// to this count minus one for the list's recycler.
		return SessionType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// The view type is the message's sessionType code, so rows are recycled only among
		// messages of the same direction.
		return mEntryList.get(position).sessionType.getTypeCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatSessionModel model = mEntryList.get(position);
		int type = getItemViewType(position);
		View view = convertView;
		if (type == SessionType.ReceiverFrom.getTypeCode()) {
			// A recycled view of the other cell class is replaced rather than cast before binding.
			if (view == null || !(view instanceof SessionCell_From)) {
				view = new SessionCell_From(mContext);
			}
			((SessionCell_From) view).bindDataToCell(model);
		} else if (type == SessionType.SendTo.getTypeCode()) {
			if (view == null || !(view instanceof SessionCell_To)) {
				view = new SessionCell_To(mContext);
			}
			((SessionCell_To) view).bindDataToCell(model);
		}
		return view;
	}
}
