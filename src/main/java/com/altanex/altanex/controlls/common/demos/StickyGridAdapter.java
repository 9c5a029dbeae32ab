/*
 * Supplies a sticky-header grid with DemoListItem cells: each cell shows its title on red, and
 * each run of consecutive cells sharing a sectionIndex gets one gray header showing the item's
 * section name. Header views and cell views are inflated from the same layout. The SectionIndexer
 * methods work through loadSections, which reuses the full entry list as the section array, so a
 * section index and a position both pick an entry from that one array.
 */
package com.altanex.altanex.controlls.common.demos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.adapter.BaseEmptyAdapter;
import com.altanex.altanex.util.ResourceUtil;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

class StickyGridAdapter extends BaseEmptyAdapter<DemoListItem> implements SectionIndexer, StickyGridHeadersSimpleAdapter {

	private DemoListItem[] sections = new DemoListItem[0];
	final StickyGridViewHeadersFragment fragment;

	public StickyGridAdapter(StickyGridViewHeadersFragment fragment, Context context, List dataList) {
		super(context, dataList);
		this.fragment = fragment;
	}

	public DemoListItem[] loadSections() {
		// The first call with a non-empty list fills the cache; later calls return that array
		// unchanged even if the list changes.
		if (sections.length <= 0) {
			sections = mEntryList.toArray(new DemoListItem[mEntryList.size()]);
		}
		return sections;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false tells the list that some positions may be disabled, so it asks isEnabled
		// per position instead of assuming all are enabled.
		return false;
	}

	@Override
	public long getHeaderId(int position) {
		// Headers are grouped by this id: consecutive items with sectionIndex 0 share one header,
		// and the first item with sectionIndex 1 starts the next.
		return mEntryList.get(position).sectionIndex;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		DemoListItem item = mEntryList.get(position);
		// The cast needs the inflated layout's root to be a TextView; a recycled header view is
		// reused as it is.
		TextView result = (TextView) (convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.view_common_listview_textviewheader, parent, false));
		result.setTextColor(ResourceUtil.getColor(R.color.white));
		result.setText(item.section);
		result.setTextSize(20);
		result.setBackgroundColor(ResourceUtil.getColor(R.color.color_gray));
		return result;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Reads the position field of the entry at that index, so sectionIndex 2 returns the
		// position stored on the third entry.
		return this.loadSections()[sectionIndex].position;
	}

	@Override
	public int getSectionForPosition(int position) {
		return this.loadSections()[position].sectionIndex;
	}

	@Override
	public Object[] getSections() {
		return this.loadSections();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DemoListItem item = mEntryList.get(position);
		
		TextView result = (TextView) (convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.view_common_listview_textviewheader, parent, false));
		result.setTextColor(ResourceUtil.getColor(R.color.white));
		result.setText(item.title);
		result.setTextSize(20);
		result.setBackgroundColor(ResourceUtil.getColor(R.color.color_red));

		return result;
	}
}
