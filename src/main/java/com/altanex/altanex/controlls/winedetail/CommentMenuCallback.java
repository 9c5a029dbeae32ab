/*
 * Handles the menu for a tapped comment. Index 0 starts a reply that @-mentions the comment's
 * author, index 1 reports that author, and cancel clears any pending mention and shows the comment
 * button again. The popup is dismissed before anything else on every path.
 */
package com.altanex.altanex.controlls.winedetail;

import android.widget.PopupWindow;

import com.altanex.altanex.gallery.ReportHelper;
import com.altanex.altanex.gallery.ReportType;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.MenuListView;

class CommentMenuCallback implements MenuListView.MenuViewClickCallback {
	private final WineDetailListViewFragment fragment;
	private final PopupWindow window;
	private final CommentModel comment;

	CommentMenuCallback(final WineDetailListViewFragment fragment,
			final PopupWindow popupWindow, final CommentModel comment) {
		this.fragment = fragment;
		window = popupWindow;
		this.comment = comment;
	}

	@Override
    public void onCancel() {
		window.dismiss();
		fragment.commentView.setAtUserModel(null);
		fragment.showCommentButton();
	}

	@Override
    public void onItemClick(final int eIndex) {
	    window.dismiss();
	    if (eIndex == 0) {
	    	// Needs a logged-in user, since getUserInfo().userId is dereferenced. If the author is
	    	// the current user, a toast is shown and the method returns with neither the panel nor
	    	// the button shown again.
	    	if(UserManager.getInstance().getUserInfo().userId.equals(comment.user.userId)){
	    		ToastUtil.showToast("自己不能@自己哦!");
	    		return;
	    	}
	        fragment.showCommentPanel();
		    fragment.commentView.setAtUserModel(comment.user);
	    }else if(eIndex==1){
	    	// The mention is cleared before reporting so a later comment is not addressed to this
	    	// author; the report uses the author's user id with the question-comment type.
	    	fragment.commentView.setAtUserModel(null);
	    	ReportHelper.report(comment.user.userId, ReportType.ReportQuestionComment);
	    	fragment.showCommentButton();
	    }
    }
}
