/*
 * Forwards the comment panel's submit to the fragment, pairing the typed text with whatever user
 * is currently set as the @-mention target, which may be null; the image path list is not used.
 */
package com.altanex.altanex.controlls.winedetail;

import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.view.CommentView;

import java.util.ArrayList;

class CommentPanelSubmitListener implements CommentView.CommentPanelListener {
	private final WineDetailListViewFragment fragment;

	CommentPanelSubmitListener(WineDetailListViewFragment wineDetailListViewFragment) {
		fragment = wineDetailListViewFragment;
	}

	@Override
    public void onDataSubmit(ArrayList<String> imagePathList, String commentContent) {
	    UserInfoModel user = fragment.commentView.getAtUserModel();
	    fragment.submitComment(user, commentContent);
    }
}
