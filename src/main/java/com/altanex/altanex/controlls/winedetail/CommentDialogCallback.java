/*
 * Reacts to the comment dialog. Cancel closes the popup. A successful comment logs an analytics
 * event, stores the rating on the fragment's wine model, broadcasts the model, and then updates
 * the comment list and header.
 */
package com.altanex.altanex.controlls.winedetail;

import android.widget.PopupWindow;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.models.winedetal.CommentModel;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.view.winedetail.WineDetailCommentDialogView;

class CommentDialogCallback implements WineDetailCommentDialogView.CommentCellCallBackListener {
	final WineDetailListViewFragment fragment;
	final PopupWindow window;
	final WineDetailCommentDialogView dialogView;

	CommentDialogCallback(WineDetailListViewFragment fragment,
			PopupWindow window, WineDetailCommentDialogView dialogView) {
		this.fragment = fragment;
		this.window = window;
		this.dialogView = dialogView;
	}

	@Override
    public void onCancelBtnClick() {
	    window.dismiss();
    }

	@Override
    public void onCommentSuccess(CommentModel commentModel) {
	    /*
	     * APP评论统计 
	     */
		AnalyticsUtil.onEvent("app_analysis_comment");
		
		// The rating is truncated to an int before it becomes a string, so 4.5 is stored as "4".
		int rating = (int) dialogView.getRating();
		String ratingString = String.valueOf(rating);
		fragment.wineModel.myComment.rating = ratingString;		
		LocalBroadcasts.sendActionWithExtras("action.pai9.model.my.comment.rating", BundleFactory.pai9WineBundle(fragment.wineModel));
		
        // The adapter is handed the provider's entry list again after the add so the new comment
        // shows; bindHeaderData then redraws the header with the changed rating.
        fragment.commentProvider.addMyComment(commentModel);
        fragment.commentAdapter.setDataSource(fragment.commentProvider.getEntryList());
        fragment.bindHeaderData();
    }
}
