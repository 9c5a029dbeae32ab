/*
 * Handles the response of a phone-binding request for a BindPhoneFragment. onStart opens a
 * cancelable loading dialog, and either result closes it. A failure toasts the server message, and
 * a success starts the fragment's countdown.
 */
package com.altanex.altanex.controlls.main.discover;

import android.app.Dialog;

import com.altanex.altanex.controlls.common.BindPhoneActivity.BindPhoneFragment;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

class BindPhoneHandler extends SimpleResponseListener {
	final BindPhoneFragment fragment;
	/**
	 * Set by onStart. It stays null if onStart never ran, and then dismissLoading does nothing.
	 */
	private Dialog loadingDialog;

	BindPhoneHandler(BindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	private void dismissLoading() {
		// Skips the dismiss when the fragment reports that its activity is gone.
		if (fragment.isActivityAlive() && loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onFailure(String message, JSONObject jsonObject, FailureType failureType) {
		dismissLoading();
		ToastUtil.show(message);
	}

	@Override
	public void onStart() {
		loadingDialog = DialogFactory.createLoadingDialogWithOptions(fragment.getActivity(), "电话绑定中,请稍候...",
				true, false);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		dismissLoading();
		fragment.startCountdown();
	}
}
