/*
 * Expandable list adapter in which each group is an InternalEntity, shown as mall and price, and
 * each child is one of that group's wines, shown as name and price. setData keeps its own copy of
 * the given list, so later changes to the caller's list show only after another setData call.
 * getGroupView and getChildView reuse convertView or inflate their layout, then fill the text from
 * the entity at the given positions. Group and child ids are the raw positions.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.winedetal.WineCompressModel.InternalEntity;
import com.altanex.altanex.models.winedetal.WineCompressModel.InternalEntity.WinesEntity;
import com.altanex.altanex.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

class ChinaAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Never null after construction, because setData turns null input into an empty list.
	 */
	private List<InternalEntity> groups;

	public ChinaAdapter(Context context, List<InternalEntity> list) {
		super();
		this.context = context;
		setData(list);
	}

	/**
	 * Throws IndexOutOfBoundsException when either index is past the end of its list.
	 */
	public WinesEntity getWine(int groupPosition, int childPosition) {
		return groups.get(groupPosition).wines.get(childPosition);
	}

	public InternalEntity getGroupEntity(int i) {
		return groups.get(i);
	}

	/**
	 * On null input, groups becomes an empty list and no change notification is sent. Otherwise
	 * the elements are copied into a new list and observers are notified.
	 */
	public void setData(List<InternalEntity> list) {
		if (list == null) {
			this.groups = new ArrayList<InternalEntity>();
		} else {
			this.groups = new ArrayList<InternalEntity>(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getWine(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the position inside its group; the expandable list view combines it with
		// the group id.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.view_winedetail_compress_internal_cell_child,
					parent, false);
		}

		TextView childTitle = (TextView) view
				.findViewById(R.id.internal_child_title);
		TextView childPrice = (TextView) view
				.findViewById(R.id.internal_child_price);
		WinesEntity wine = getWine(groupPosition, childPosition);

		childTitle.setText(wine.name);
		childPrice.setText(wine.price);
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).wines.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupEntity(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.view_winedetail_compress_internal_cell, parent,
					false);
		}
		InternalEntity group = getGroupEntity(groupPosition);
		TextView internalTitle = (TextView) view
				.findViewById(R.id.internal_title);
		TextView internalPrice = (TextView) view
				.findViewById(R.id.internal_price);
		internalTitle.setText(group.mall);
		internalPrice.setText(group.price);
		// The arrow follows the entity's own expand flag, not the isExpanded argument. Whoever
		// expands or collapses a group must keep group.expand in step for the icon to match.
		int res = group.expand ? R.drawable.png_search_arrow_up
				: R.drawable.png_search_arrow_down;
		ViewUtil.setRightDrawable(internalPrice, res);
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
