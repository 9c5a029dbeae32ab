/*
 * Smooth-scrolls the fragment's list to the first position after its header views;
 * CommentSubmitCallback posts it with a delay after adding a new comment.
 */
package com.altanex.altanex.controlls.winedetail;

import android.widget.ListView;

class ScrollToHeaderRunnable implements Runnable {

	final CommentSubmitCallback callback;

	ScrollToHeaderRunnable(CommentSubmitCallback commentSubmitCallback) {
		callback = commentSubmitCallback;
	}

	@Override
	public void run() {
		((ListView) callback.fragment.listView).smoothScrollToPosition(((ListView) callback.fragment.listView)
				.getHeaderViewsCount());
	}
}
