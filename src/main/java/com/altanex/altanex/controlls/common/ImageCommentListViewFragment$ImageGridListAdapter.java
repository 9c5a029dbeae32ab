package com.altanex.altanex.controlls.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.adapter.BaseModelAdapter;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.providers.winedetail.CommentModelUIStyle;
import com.altanex.altanex.view.saiyisai.ImageCommentCell;
import com.altanex.altanex.view.winedetail.WineCommentNullCell;

import java.util.List;

/**
 * Picks a cell class for each comment style. A recycled view is reused only when its class
 * matches.
 */
public class ImageCommentListViewFragment$ImageGridListAdapter extends BaseModelAdapter<CommentModel> {
	public ImageCommentListViewFragment$ImageGridListAdapter(Context context, List<CommentModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentModel entry = mEntryList.get(position);
		CommentModelUIStyle style = entry.getModeUIStyle();

		// The placeholder cell for an empty list gets no data bound.
		if (style == CommentModelUIStyle.NullUIModel) {
			if (convertView == null || !(convertView instanceof WineCommentNullCell)) {
				convertView = new WineCommentNullCell(mContext);
			}
		} else if (style == CommentModelUIStyle.DataUIModel) {
			if (convertView == null || !(convertView instanceof ImageCommentCell)) {
				convertView = new ImageCommentCell(mContext);
			}
			((ImageCommentCell) convertView).bindDataToCell(entry);
		}

		// For any other style the recycled view is returned as it came in.
		return convertView;
	}
}
