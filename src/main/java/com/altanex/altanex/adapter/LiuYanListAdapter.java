/*
 * Message board list adapter that binds each MessageBoardModel to a LiuYanCell and gives every
 * cell the same icon click listener.
 */
package com.altanex.altanex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.models.homepage.MessageBoardModel;
import com.altanex.altanex.view.homepage.LiuYanCell;
import com.altanex.altanex.view.homepage.LiuYanCell.IconClickListener;

import java.util.List;

public class LiuYanListAdapter extends BaseModelAdapter<MessageBoardModel> {

	private IconClickListener iconClickListener;

	public LiuYanListAdapter(Context context, List<MessageBoardModel> dataSource) {
		super(context, dataSource);
		// Installs the default handler, so iconClickListener is set before any getView.
		setIconClickListener(null);
	}

	public void setIconClickListener(IconClickListener clickListener) {
		// Null restores the default LiuYanIconClickListener instead of clearing the handler.
		if (clickListener == null) {
			clickListener = new LiuYanIconClickListener(this);
		}
		this.iconClickListener = clickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cellView = convertView;
		if (cellView == null) {
			cellView = new LiuYanCell(mContext);
		}

		LiuYanCell liuYanCell = (LiuYanCell) cellView;
		// Set on every bind, because recycled cells are reused across rows.
		liuYanCell.setIconClickListener(iconClickListener);
		liuYanCell.bindDataToView(mEntryList.get(position));
		return cellView;
	}

}
