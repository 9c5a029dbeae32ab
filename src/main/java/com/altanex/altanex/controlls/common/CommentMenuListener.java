/*
 * Handles the two-item popup menu shown for a comment. The popup is closed before anything else.
 * Item 0 sets the comment's author as the @ target in the fragment's comment box, and item 1 files
 * a report on that author.
 */
package com.altanex.altanex.controlls.common;

import android.widget.PopupWindow;

import com.altanex.altanex.gallery.ReportHelper;
import com.altanex.altanex.gallery.ReportType;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.MenuListView.MenuViewClickCallback;

class CommentMenuListener implements MenuViewClickCallback {

	final ImageCommentListViewFragment	fragment;
	final PopupWindow					window;
	final CommentModel					comment;

	CommentMenuListener(ImageCommentListViewFragment fragment, PopupWindow window, CommentModel comment) {
		this.fragment = fragment;
		this.window = window;
		this.comment = comment;
	}

	@Override
	public void onItemClick(int index) {
		window.dismiss();
		if (index == 0) {
			// Comparing the logged-in user's id with the author's id stops users from mentioning
			// themselves.
			if (UserManager.getInstance().getUserInfo().userId.equals(comment.user.userId)) {
				ToastUtil.show("自己不能@自己哦!");
			} else {
				fragment.commentView.setAtUserModel(comment.user);
			}
		} else if (index == 1) {
			ReportHelper.report(comment.user.userId, ReportType.ReportQuestionComment);
		}
	}

	@Override
	public void onCancel() {
		window.dismiss();
	}

}
