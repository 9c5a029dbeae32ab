/*
 * Image picker grid with an optional camera cell at position 0 ahead of the image items. Selected
 * paths live in an insertion-ordered set that is seeded at construction, which also marks matching
 * items checked. Every image cell gets the one shared ChoiceImageCellCallback, which edits that
 * set against maxSelect and reports the count to the listener. Cells are square and fill three
 * columns, and each cell's tag holds its view type so a recycled view of the other kind is
 * rebuilt.
 */
package com.altanex.altanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.common.ImageItem;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.view.ChoiceImageCell;
import com.altanex.altanex.view.ChoiceImageCell.CellCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ChoiceImageAdapter extends BaseAdapter {
	private Context context;
	private List<ImageItem> items;
	private AbsListView.LayoutParams cellLayoutParams;
	/**
	 * When true, position 0 is the camera cell, and getCount, getItemAt and getItemViewType shift
	 * image positions by one.
	 */
	private boolean showCamera = true;
	int maxSelect = 6;
	/**
	 * Package-private, as is maxSelect, so the cell callback edits it directly; the set drops
	 * duplicate paths and keeps selection order.
	 */
	Set<String> selectedPaths = new LinkedHashSet<String>();
	private CellCallback cellCallback = new ChoiceImageCellCallback(this);

	OnSelectCountChangedListener selectCountListener;

	public ChoiceImageAdapter(Context context, List<ImageItem> items, List<String> selectedPaths) {
		this.context = context;
		initCellSize();
		// Both lists must be non-null here, since markChecked iterates them before setDataSource's
		// null handling runs.
		markChecked(items, selectedPaths);
		setDataSource(items);
	}

	private void markChecked(List<ImageItem> items, List<String> selectedPaths) {
		LinkedHashSet<String> newPaths = new LinkedHashSet<String>(selectedPaths);
		this.selectedPaths.addAll(newPaths);
		for (ImageItem item : items) {
			if (this.selectedPaths.contains(item.path)) {
				// The flag is set on the caller's item objects, which setDataSource's shallow copy
				// shares, so the cells see it.
				item.checked = true;
			}
		}
	}

	private void initCellSize() {
		int singleMarging = ResourceUtil.getDimensionPixelSize(R.dimen.choice_gridview_spacing);
		int spacing = singleMarging * 3;
		// Three spacings come off the width before it is split into three columns, e.g. 1080 px
		// with 10 px spacing gives (1080 - 30) / 3 = 350 px.
		int singleW = (ScreenUtil.getScreenWidth() - spacing) / 3;
		cellLayoutParams = new AbsListView.LayoutParams(singleW, singleW);
	}

	public ImageItem getItemAt(int position) {
		if (showCamera) {
			// Position 0 is the camera and gives null; position n gives items[n - 1].
			return position == 0 ? null : items.get(position - 1);
		} else {
			return items.get(position);
		}
	}

	public Set<String> getSelectedPaths() {
		// Returns the live set, so later taps show in it and changes made by the caller reach the
		// adapter.
		return selectedPaths;
	}

	public void setSelectCountListener(OnSelectCountChangedListener selectCountListener) {
		this.selectCountListener = selectCountListener;
	}

	public void setDataSource(List<ImageItem> dataSource) {
		if (dataSource == null) {
			items = new ArrayList<ImageItem>();
		} else {
			items = new ArrayList<ImageItem>(dataSource);
			notifyDataSetChanged();
		}
	}

	public void setShowCamera(boolean showC) {
		this.showCamera = showC;
	}

	public int getMaxSelect() {
		return maxSelect;
	}

	public void setMaxSelect(int max) {
		this.maxSelect = max;
	}

	@Override
	public int getCount() {
		return showCamera ? items.size() + 1 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return ChoiceImageType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		if (showCamera) {
			return position == 0 ? ChoiceImageType.TYPE_CAMERA.value : ChoiceImageType.TYPE_NORMAL.value;
		} else {
			return ChoiceImageType.TYPE_NORMAL.value;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageItem imageBen = getItemAt(position);
		if (imageBen != null) {
			LogUtil.log("Position=" + position + ",imageBen=" + imageBen.id + "--" + imageBen.path);
		}

		final Context context = this.context;
		final int itemViewType = getItemViewType(position);

		if (itemViewType == ChoiceImageType.TYPE_CAMERA.value) {
			/* 拍照cell */
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.view_choiceimage_cell_camera, null);
				convertView.setLayoutParams(cellLayoutParams);
				convertView.setTag(ChoiceImageType.TYPE_CAMERA.value);
			} else {
				String tagValue = convertView.getTag() + "";
				// The tag is the type value stored when the view was built, read back as text, so
				// a view of the other type fails the check and is replaced.
				int viewTypeTag = Integer.parseInt(tagValue);
				if (itemViewType != viewTypeTag) {
					convertView = LayoutInflater.from(context).inflate(R.layout.view_choiceimage_cell_camera, null);
					convertView.setLayoutParams(cellLayoutParams);
					convertView.setTag(ChoiceImageType.TYPE_CAMERA.value);
				}
			}
		} else if (itemViewType == ChoiceImageType.TYPE_NORMAL.value) {
			/* 普通cell */
			if (convertView == null) {
				convertView = new ChoiceImageCell(context);
				convertView.setLayoutParams(cellLayoutParams);
				convertView.setTag(ChoiceImageType.TYPE_NORMAL.value);
			} else {
				String tagValue = convertView.getTag() + "";
				int viewTypeTag = Integer.parseInt(tagValue);
				if (itemViewType != viewTypeTag) {
					convertView = new ChoiceImageCell(context);
					convertView.setLayoutParams(cellLayoutParams);
					convertView.setTag(ChoiceImageType.TYPE_NORMAL.value);
				}
			}

			ChoiceImageCell imageCell = (ChoiceImageCell) convertView;
			imageCell.setCellCallback(cellCallback);
			// The camera position's null from getItemAt never reaches this branch.
			imageCell.bindDataToCell(imageBen);
		}
		return convertView;
	}

}
