/*
 * Feeds a pinned-section list with DemoListItem rows, each drawn as a plain TextView whose
 * background tells header rows from ordinary ones. An item's type field doubles as its view type,
 * and rows whose type equals the Header value are the ones the list pins while scrolling.
 * Fast-scroll indexing goes through loadSections, which reuses the whole entry list as the section
 * array, so section lookups and position lookups both index that same array.
 */
package com.altanex.altanex.controlls.common.demos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.hb.views.PinnedSectionListView.PinnedSectionListAdapter;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseEmptyAdapter;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;

import java.util.List;

class PinnedSectionAdapter extends BaseEmptyAdapter<DemoListItem> implements SectionIndexer, PinnedSectionListAdapter {

	/**
	 * Starts empty so the first loadSections call fills it; an empty array is what marks it as not
	 * yet filled.
	 */
	private DemoListItem[] sections = new DemoListItem[0];

	public PinnedSectionAdapter(Context context, List<DemoListItem> dataList) {
		super(context, dataList);
	}

	/**
	 * Copies the entry list once and keeps that copy for later calls; while the list is empty the
	 * copy stays empty and is retried on every call.
	 */
	public DemoListItem[] loadSections() {
		LogUtil.log("PinnedFastScrollAdapter getSections sections=" + sections.length + ",mEntryList=" + mEntryList.size());
		if (sections.length <= 0) {
			sections = mEntryList.toArray(new DemoListItem[mEntryList.size()]);
		}
		return sections;
	}

	@Override
	public int getItemViewType(int position) {
		return mEntryList.get(position).type;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		LogUtil.log("PinnedFastScrollAdapter getPositionForSection sectionIndex=" + sectionIndex);
		return this.loadSections()[sectionIndex].position;
	}

	@Override
	public int getSectionForPosition(int position) {
		LogUtil.log("PinnedFastScrollAdapter getSectionForPosition position=" + position);
		// Indexes the section array by list position, which lines up because the array holds every
		// entry in list order; position 3 yields entry 3's sectionIndex.
		return this.loadSections()[position].sectionIndex;
	}

	@Override
	public Object[] getSections() {
		return this.loadSections();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DemoListItem item = mEntryList.get(position);

		// A recycled view is cast back to TextView, which holds because every row this adapter
		// makes is one.
		TextView result = (TextView) (convertView != null ? convertView : new TextView(mContext));

		result.setTextColor(ResourceUtil.getColor(R.color.white));
		result.setText(item.title);
		result.setTextSize(20);

		if (ItemType.Header.value == item.type) {
			result.setBackgroundColor(ResourceUtil.getColor(R.color.color_gray));
		} else {
			result.setBackgroundColor(ResourceUtil.getColor(R.color.color_red));
		}

		return result;
	}

	@Override
	public int getViewTypeCount() {
		// Each item's type must lie between zero and this count minus one, since ListView uses the
		// type to choose a recycling bin.
		return ItemType.values().length;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == ItemType.Header.value;
	}
}
