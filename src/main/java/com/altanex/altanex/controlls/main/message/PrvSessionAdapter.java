/*
 * Lists ChatSessionModel items, one PrvSessionUserCell per row. Any recycled view is cast to
 * PrvSessionUserCell, which holds because this adapter creates no other row type, and is rebound
 * to the new item.
 */
package com.altanex.altanex.controlls.main.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.message.chat.ChatSessionModel;
import com.altanex.altanex.view.message.PrvSessionUserCell;

import java.util.List;

class PrvSessionAdapter extends BaseModelAdapter<ChatSessionModel> {

	public PrvSessionAdapter(Context context, List<ChatSessionModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = new PrvSessionUserCell(mContext);
		}
		((PrvSessionUserCell) view).bindDataToCell(mEntryList.get(position));
		return view;
	}
}
