/*
 * Opens the fragment's comment dialog in Comment mode; the work sits in onClickExecute, the hook
 * of the LoginCheckOnClickListener base, rather than in onClick.
 */
package com.altanex.altanex.controlls.winedetail;

import android.content.Context;
import android.view.View;

import com.altanex.altanex.view.listeners.LoginCheckOnClickListener;
import com.altanex.altanex.view.winedetail.WineDetailCommentDialogView;

class CommentButtonClickListener extends LoginCheckOnClickListener {
	private final WineDetailListViewFragment fragment;

	CommentButtonClickListener(WineDetailListViewFragment wineDetailListViewFragment,
			Context context) {
		super(context);
		fragment = wineDetailListViewFragment;
	}

	@Override
	public void onClickExecute(View eView) {
		fragment.showCommentDialog(WineDetailCommentDialogView.WindowTouchType.Comment);
	}
}
