/*
 * Shows NotificationModel items in a list with one NotificationCell per row. A recycled row is
 * reused and rebound, so bindDataToCell has to overwrite everything the previous item set.
 */
package com.altanex.altanex.controlls.main.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.message.NotificationModel;
import com.altanex.altanex.view.message.NotificationCell;

import java.util.List;

class NotificationAdapter extends BaseModelAdapter<NotificationModel> {

	public NotificationAdapter(Context context, List<NotificationModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = new NotificationCell(mContext);
		}
		((NotificationCell) view).bindDataToCell(mEntryList.get(position));
		return view;
	}
}
