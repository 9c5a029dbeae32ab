/*
 * Handles the HTTP response to a reply posted from the message-board reply dialog. onStart shows a
 * loading dialog on the fragment's activity, and onSuccess or onFailure dismiss it. On success,
 * the returned JSON is added to the fragment's provider, the data view is rebuilt and the list
 * jumps to its first row.
 */
package com.altanex.altanex.controlls.main.message;

import android.app.Dialog;
import android.widget.ListView;

import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.LogUtil;

import org.json.JSONObject;

class CommentSubmitCallback extends SimpleResponseListener {
	final LiuYanReplyCallback submitter;

	CommentSubmitCallback(LiuYanReplyCallback caller) {
		submitter = caller;
	}

	/**
	 * Created in onStart. dismissProgress leaves it alone when the activity is gone or finishing,
	 * so a dialog of a dead window is never dismissed.
	 */
	private Dialog progressDialog;

	private void dismissProgress() {
		if (submitter.fragment.getActivity() == null || submitter.fragment.getActivity().isFinishing()) {
			return;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onFailure(String errorMsg, JSONObject errorData, FailureType type) {
		dismissProgress();
	}

	@Override
	public void onStart() {
		progressDialog = DialogFactory.createLoadingDialog(submitter.fragment.getActivity(), "评论提交中,请稍候...");
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		LogUtil.log("jsonObject=" + jsonObject.toString());
		dismissProgress();
		submitter.fragment.provider.addMessage(jsonObject);
		submitter.fragment.setupDataView();
		ListView listView = (ListView) submitter.fragment.listView;
		listView.setSelection(0);
	}
}
