/*
 * Receives the reply dialog's result for one message-board entry. Cancel just closes the popup.
 * Submit closes it, builds a request addressed to the entry's sender and posts it to the comment
 * endpoint. CommentSubmitCallback then reads this object's fragment to refresh the list.
 */
package com.altanex.altanex.controlls.main.message;

import android.widget.PopupWindow;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.models.homepage.MessageBoardModel;
import com.altanex.altanex.view.homepage.MessageAddDialogView;

import org.json.JSONObject;

class LiuYanReplyCallback implements MessageAddDialogView.ViewClickCallback {

	final LiuYanListViewFragment fragment;
	final PopupWindow window;
	final MessageBoardModel model;

	LiuYanReplyCallback(LiuYanListViewFragment f, PopupWindow w, MessageBoardModel m) {
		fragment = f;
		window = w;
		model = m;
	}

	@Override
	public void onCancel() {
		window.dismiss();
	}

	@Override
	public void onMessageSubmit(String message) {
		window.dismiss();
		// A failure while building or posting is only printed to the stack trace, and the popup is
		// already closed.
		try {
			JSONObject postJson = RequestBuilder.withDestination(model.from.userId, model.from.userType, message,
					model.from);
			JsonRequest.post(ApiAction.HomePageComment, postJson, new CommentSubmitCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
