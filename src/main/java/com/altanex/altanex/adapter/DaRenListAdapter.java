/*
 * Adapter showing each UserInfoModel row in a DaRenCell, which is built only when no view is
 * recycled.
 */
package com.altanex.altanex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.firend.DaRenCell;

import java.util.List;

/**
 * 达人列表
 */
public class DaRenListAdapter extends BaseModelAdapter<UserInfoModel> {

	public DaRenListAdapter(Context context, List<UserInfoModel> dataSource) {
		super(context, dataSource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cellView = convertView;
		if (cellView == null) {
			cellView = new DaRenCell(mContext);
		}
		// The cast holds because this adapter has one view type and creates only DaRenCell views.
		DaRenCell daRenCell = (DaRenCell) cellView;
		daRenCell.bindDataToCell(mEntryList.get(position));
		return cellView;
	}

}
