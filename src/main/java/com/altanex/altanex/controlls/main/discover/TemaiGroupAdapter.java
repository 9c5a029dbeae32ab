/*
 * List adapter that shows each goods entry of a tags group in a TemaiGroupItemCell, reusing
 * recycled cells where it can.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.discover.SangouWineModel;
import com.altanex.altanex.view.discover.TemaiGroupItemCell;

import java.util.List;

class TemaiGroupAdapter extends BaseModelAdapter<SangouWineModel.TagsEntity.GoodsEntity> {
	public TemaiGroupAdapter(Context context, List<SangouWineModel.TagsEntity.GoodsEntity> models) {
		super(context, models);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is built only when no view is recycled. A recycled view is cast to
		// TemaiGroupItemCell, so only cells this adapter created may come back, and each is
		// rebound to the entry at position.
		if (convertView == null) {
			convertView = new TemaiGroupItemCell(mContext);
		}
		TemaiGroupItemCell cell = (TemaiGroupItemCell) convertView;
		SangouWineModel.TagsEntity.GoodsEntity wineModel = mEntryList.get(position);
		cell.bindDataToCell(wineModel);
		return convertView;
	}
}
