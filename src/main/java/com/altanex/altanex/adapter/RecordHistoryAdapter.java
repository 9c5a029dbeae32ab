/*
 * History list reusing Pai9ListAdapter's data handling and per-row view types while drawing every
 * row as a RecordCell bound to its model.
 */
package com.altanex.altanex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.homepage.RecordCell;

import java.util.ArrayList;

public class RecordHistoryAdapter extends Pai9ListAdapter {

	public RecordHistoryAdapter(Context context, ArrayList<Pai9WineModel> dataSource) {
		super(context, dataSource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cellView = convertView;
		if (cellView == null) {
			cellView = new RecordCell(mContext);
		}
		// The cast holds since every view this adapter builds is a RecordCell.
		RecordCell recordCell = (RecordCell) cellView;
		recordCell.bindDataToCell(mEntryList.get(position));
		return cellView;
	}

}
