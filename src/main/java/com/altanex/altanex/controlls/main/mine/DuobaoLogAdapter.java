/*
 * Builds record rows, creating a DuobaoLogCell when no view is recycled and reusing the given one
 * otherwise. Unlike the cart adapter it attaches no callback, so these rows only display the bound
 * model.
 */
package com.altanex.altanex.controlls.main.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.view.mine.DuobaoLogCell;

import java.util.List;

public class DuobaoLogAdapter extends BaseModelAdapter<Duo9Model> {
	
	public DuobaoLogAdapter(Context context, List<Duo9Model> data) {
		super(context, data);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convert = convertView;
		DuobaoLogCell cell;
		if (convertView == null) {
			cell = new DuobaoLogCell(this.mContext);
			convert = cell;
		} else
			cell = (DuobaoLogCell) convertView;
		Duo9Model item = getItem(position);
		cell.bindDataToCell(item);
		return convert;
	}
	
}
