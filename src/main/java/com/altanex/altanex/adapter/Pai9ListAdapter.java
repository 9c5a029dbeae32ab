/*
 * Feed adapter choosing a cell class per row from the model's json_type: Pai9AdCell for ads,
 * Pai9ListViewCell for wines and Pai9SaiTuCell for every other type. A recycled view is reused
 * only when it is already the needed class; otherwise a new cell is built.
 */
package com.altanex.altanex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.home.Pai9WineModel.JsonModelType;
import com.altanex.altanex.view.main.Pai9AdCell;
import com.altanex.altanex.view.main.Pai9ListViewCell;
import com.altanex.altanex.view.main.Pai9SaiTuCell;

import java.util.ArrayList;

public class Pai9ListAdapter extends BaseModelAdapter<Pai9WineModel> {
	public Pai9ListAdapter(Context context, ArrayList<Pai9WineModel> dataSource) {
		super(context, dataSource);
	}

	@Override
	public int getItemViewType(int position) {
		Pai9WineModel pai9WineModel = mEntryList.get(position);
		JsonModelType modelType = JsonModelType.valueOfJsonType(pai9WineModel.json_type);
		// The view type is the enum's json type string parsed as an integer, so those strings must
		// be numeric and fall below getViewTypeCount.
		return Integer.parseInt(modelType.getJsonType());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cellView = convertView;

		Pai9WineModel pai9Model = mEntryList.get(position);
		int itemViewType = getItemViewType(position);
		// The number is turned back into text and resolved again to pick the cell class.
		JsonModelType modelType = JsonModelType.valueOfJsonType("" + itemViewType);

		if (modelType == JsonModelType.JsonType_AdModel) {
			if (cellView != null && cellView instanceof Pai9AdCell) {
				// nothing
			} else {
				cellView = new Pai9AdCell(mContext);
			}
			Pai9AdCell adCell = (Pai9AdCell) cellView;
			adCell.bindDataToCell(pai9Model);
		} else if (modelType == JsonModelType.JsonType_WineModel) {
			if (cellView != null && cellView instanceof Pai9ListViewCell) {
				// nothing
			} else {
				cellView = new Pai9ListViewCell(mContext);
			}
			Pai9ListViewCell pai9ListViewCell = (Pai9ListViewCell) cellView;
			pai9ListViewCell.bindDataToCell(pai9Model);
		}
		/* 晒图 */
		else {
			// Any type other than ad or wine lands here.
			if (cellView != null && cellView instanceof Pai9SaiTuCell) {
				// nothing
			} else {
				cellView = new Pai9SaiTuCell(mContext);
			}
			Pai9SaiTuCell saiTuCell = (Pai9SaiTuCell) cellView;
			saiTuCell.bindDataToCell(pai9Model);
		}

		return cellView;
	}

	@Override
	public int getViewTypeCount() {
		// One view type per JsonModelType constant.
		return Pai9WineModel.JsonModelType.values().length;
	}
}
