/*
 * Drives a sticky-header list of DemoListItem rows: titles appear on red TextViews, and a gray
 * header with the item's section text sits above each run of rows sharing a sectionIndex. Both
 * kinds of views are built in code and recycled through convertView. loadSections hands the whole
 * entry list to the fast-scroll indexer as its section array, so both index lookups read that
 * array directly.
 */
package com.altanex.altanex.controlls.common.demos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseEmptyAdapter;
import com.altanex.altanex.util.ResourceUtil;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

class StickyHeaderAdapter extends BaseEmptyAdapter<DemoListItem> implements SectionIndexer, StickyListHeadersAdapter {

	private DemoListItem[] sections = new DemoListItem[0];

	public StickyHeaderAdapter(Context context, List<DemoListItem> dataList) {
		super(context, dataList);
	}

	public DemoListItem[] loadSections() {
		// Fills the cache from the first non-empty list and keeps that array for all later
		// lookups.
		if (sections.length <= 0) {
			sections = mEntryList.toArray(new DemoListItem[mEntryList.size()]);
		}
		return sections;
	}

	@Override
	public long getHeaderId(int position) {
		// A new header is drawn where this id changes between neighbouring rows, so rows sorted by
		// sectionIndex get one header per section.
		return mEntryList.get(position).sectionIndex;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		DemoListItem item = mEntryList.get(position);
		TextView result = (TextView) (convertView != null ? convertView : new TextView(mContext));
		result.setTextColor(ResourceUtil.getColor(R.color.white));
		result.setText(item.section);
		result.setTextSize(20);
		result.setBackgroundColor(ResourceUtil.getColor(R.color.color_gray));
		return result;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		return this.loadSections()[sectionIndex].position;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Looks the position up in the section array, which lines up with the list because it is a
		// straight copy of it.
		return this.loadSections()[position].sectionIndex;
	}

	@Override
	public Object[] getSections() {
		return this.loadSections();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DemoListItem item = mEntryList.get(position);

		TextView result = (TextView) (convertView != null ? convertView : new TextView(mContext));

		result.setTextColor(ResourceUtil.getColor(R.color.white));
		result.setText(item.title);
		result.setTextSize(20);
		result.setBackgroundColor(ResourceUtil.getColor(R.color.color_red));

		return result;
	}
}
