/*
 * Builds cart rows for the manifest list, creating a DuobaoCartCell when no view is recycled and
 * reusing the given one otherwise.
 */
package com.altanex.altanex.controlls.main.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.controlls.tabmine.LogDuo9Activity.ManifestFragment;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.view.mine.DuobaoCartCell;

import java.util.List;

class DuobaoCartAdapter extends BaseModelAdapter<Duo9Model> {
	private final ManifestFragment fragment;
	
	public DuobaoCartAdapter(ManifestFragment fragment, Context context,
			List<Duo9Model> data) {
		super(context, data);
		this.fragment = fragment;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convert = convertView;
		DuobaoCartCell cell;
		if (convertView == null) {
			cell = new DuobaoCartCell(this.mContext);
			convert = cell;
		} else
			cell = (DuobaoCartCell) convertView;
		// The callback is set on every bind, not only on creation, so recycled cells report to the
		// fragment's shared cellCallback. Reuse assumes each recycled view in this list is a
		// DuobaoCartCell.
		cell.setCellCallback(fragment.cellCallback);
		Duo9Model item = getItem(position);
		cell.bindDataToCell(item);
		return convert;
	}
	
}
