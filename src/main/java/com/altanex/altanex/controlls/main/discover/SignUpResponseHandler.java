/*
 * Tracks one sign-up request. onStart shows a loading dialog, and both success and failure close
 * it and show a toast. On success, the fragment's sign-up view is relabelled and its click
 * listener is cleared, so later taps on it do nothing.
 */
package com.altanex.altanex.controlls.main.discover;

import android.app.Dialog;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

class SignUpResponseHandler extends SimpleResponseListener {
	SignUpResponseHandler(SignUpDialogClickListener parent) {
		this.parent = parent;
	}

	final SignUpDialogClickListener parent;
	private Dialog dialog;

	/**
	 * Dismissal is skipped when the activity is no longer alive, or when onStart never created the
	 * dialog.
	 */
	private void dismissDialog() {
		if (parent.parent.fragment.isActivityAlive()) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public void onFailure(String errMsg, JSONObject errorResponse, FailureType type) {
		dismissDialog();
		ToastUtil.showToast("报名失败" + errMsg);
	}

	@Override
	public void onStart() {
		dialog = DialogFactory.createLoadingDialog(parent.parent.fragment.getActivity(), "报名中,请稍候...");
	}

	@Override
	public void onSuccess(JSONObject object) {
		dismissDialog();
		ToastUtil.showToast("报名成功");
		parent.parent.fragment.baominView.setText("已报名");
		parent.parent.fragment.baominView.setOnClickListener(null);
	}
};
