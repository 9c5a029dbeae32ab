/*
 * Folder picker list whose first row is a synthetic all-images entry, followed by one row per
 * folder, so list positions run one ahead of the folders list. getView reuses the inflated cell
 * and shows the indicator only on the selected row. It fills thumbnail, name and image count from
 * the folder, or, for row 0, from the first folder's cover and the total over all folders.
 */
package com.altanex.altanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.common.KeyedEntry;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChoiceFolderAdapter extends BaseAdapter {
	private List<KeyedEntry> folders;
	private Context context;
	/**
	 * List position of the highlighted row, where 0 is the all-images row; setting it does not
	 * refresh the list.
	 */
	private int selectedIndex = 0;

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	public ChoiceFolderAdapter(Context context, List<KeyedEntry> folders) {
		this.context = context;
		setDataSource(folders);
	}

	public void setDataSource(List<KeyedEntry> dataSource) {
		if (dataSource == null) {
			folders = new ArrayList<KeyedEntry>();
		} else {
			folders = new ArrayList<KeyedEntry>(dataSource);
			notifyDataSetChanged();
		}
	}

	public KeyedEntry getFolderAt(int index) {
		// Row 0 has no folder; row n maps to folders[n - 1], so row 3 gives the third folder.
		if (index == 0) {
			return null;
		}
		return folders.get(index - 1);
	}

	@Override
	public int getCount() {
		// The extra row keeps the all-images entry visible even with no folders.
		return folders.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return getFolderAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_choiceimage_foldercell, null);
		}

		ImageView thumbI = (ImageView) convertView.findViewById(R.id.choiceimage_thumbi);
		TextView nameL = (TextView) convertView.findViewById(R.id.choiceimage_name);
		TextView sizeL = (TextView) convertView.findViewById(R.id.choiceimage_size);
		ImageView indicatorI = (ImageView) convertView.findViewById(R.id.choiceimage_indicator);

		indicatorI.setVisibility(View.INVISIBLE);
		if (position == selectedIndex) {
			indicatorI.setVisibility(View.VISIBLE);
		} else {
			indicatorI.setVisibility(View.INVISIBLE);
		}
		// Thumbnails load at 60 dp square, converted to pixels for the screen density.
		int thumbSize = DensityUtil.dpToPx(60.0F);
		if (position == 0) {
			// The "all images" thumbnail borrows the first folder's cover path, so this row shows
			// no thumbnail when the folder list is empty.
			if (!folders.isEmpty()) {
				String allPath = folders.get(0).parent.path;
				File allFile = new File(allPath);
				ImageLoader.loadImage(allFile, thumbSize, thumbSize, thumbI);
			} else {
				thumbI.setImageDrawable(null);
			}
			nameL.setText("所有图片");
			sizeL.setText(getTotalImageCount() + "张");
		} else {
			KeyedEntry folder = getFolderAt(position);
			File allFile = new File(folder.parent.path);
			ImageLoader.loadImage(allFile, thumbSize, thumbSize, thumbI);
			nameL.setText(folder.label);
			sizeL.setText(folder.children.size() + "张");
		}

		return convertView;
	}

	private int getTotalImageCount() {
		int count = 0;
		if (folders != null && folders.size() > 0) {
			for (KeyedEntry keyedEntry : folders) {
				// Sums children across folders, so folders of 3 and 5 images show 8张.
				count += keyedEntry.children.size();
			}
		}
		return count;
	}
}
