/*
 * Comment list adapter that turns each row's UI style into a view type. Data rows show a
 * WineCommentCell bound to the comment, and null rows show a WineCommentNullCell placeholder. A
 * recycled view is reused only when it is already the needed class.
 */
package com.altanex.altanex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.altanex.altanex.models.winedetal.BaseCommentModel;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.providers.winedetail.CommentModelUIStyle;
import com.altanex.altanex.view.winedetail.WineCommentCell;
import com.altanex.altanex.view.winedetail.WineCommentNullCell;

import java.util.ArrayList;

public class CommentListAdapter extends BaseModelAdapter<CommentModel> {
	public CommentListAdapter(Context context, ArrayList<CommentModel> dataSource) {
		super(context, dataSource);
	}

	public View createCommentView(View convertView, BaseCommentModel commentModel) {
		WineCommentCell wineCommentCell;
		// Reuses convertView only if it is a WineCommentCell; only a CommentModel gets bound, so
		// other BaseCommentModel kinds show the cell with whatever it held before.
		if (convertView != null && convertView instanceof WineCommentCell) {
			wineCommentCell = (WineCommentCell) convertView;
		} else {
			wineCommentCell = new WineCommentCell(mContext);
		}

		if (commentModel instanceof CommentModel) {
			CommentModel cModel = (CommentModel) commentModel;
			wineCommentCell.bindDataToCell(cModel);
		}

		return wineCommentCell;
	}

	@Override
	public int getItemViewType(int position) {
		BaseCommentModel baseModel = mEntryList.get(position);
		if (baseModel.getModeUIStyle() == CommentModelUIStyle.DataUIModel) {
			return CommentModelUIStyle.DataUIModel.getStyleCode();
		} else if (baseModel.getModeUIStyle() == CommentModelUIStyle.NullUIModel) {
			return CommentModelUIStyle.NullUIModel.getStyleCode();
		}

		// Any other style falls back to the position as its type, which matches neither branch in
		// getView, so convertView is returned untouched.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Context context = this.mContext;
		final int itemViewType = getItemViewType(position);
		if (itemViewType == CommentModelUIStyle.DataUIModel.getStyleCode()) {
			convertView = createCommentView(convertView, mEntryList.get(position));
		} else if (itemViewType == CommentModelUIStyle.NullUIModel.getStyleCode()) {
			if (convertView == null || !(convertView instanceof WineCommentNullCell)) {
				convertView = new WineCommentNullCell(context);
			}
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Style codes must lie between 0 and this count minus one, as the list view requires of
		// view types.
		return CommentModelUIStyle.values().length;
	}
}
