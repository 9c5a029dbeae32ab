/*
 * Adapts city items to a pinned-section list. Each item's type is also its view type. Rows of type
 * 1 are the pinned section headers and are drawn with a gray background.
 */
package com.altanex.altanex.controlls.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView.PinnedSectionListAdapter;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.util.ResourceUtil;

import java.util.List;

class PinnedCityAdapter extends BaseModelAdapter<CityItem> implements PinnedSectionListAdapter {

	public PinnedCityAdapter(Context context, List<CityItem> dataSource) {
		super(context, dataSource);
	}

	@Override
	public int getViewTypeCount() {
		// Android requires every value from getItemViewType to lie below this count, so CityItem
		// types must be 0 or 1.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		CityItem item = getItem(position);
		return item.type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityItem item = getItem(position);
		TextView textView = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_hometab_city_cell, null);
		}
		// The cell layout's root view is the TextView itself, so the recycled view is cast
		// directly.
		textView = (TextView) convertView;
		textView.setText(item.title);
		// Only header rows set a background. Views are recycled per view type, so a header's gray
		// never reaches a normal row.
		if (item.type == 1) {
			textView.setBackgroundColor(ResourceUtil.getColor(R.color.color_gray));
		}
		return convertView;
	}
}
