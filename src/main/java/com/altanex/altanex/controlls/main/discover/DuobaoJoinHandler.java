/*
 * Handles the join request on a DetailFragment. onStart opens a non-cancelable loading dialog, and
 * a failure closes it and toasts the message. A success closes it, reads the order number from the
 * response's "order" object and opens the pay screen with it.
 */
package com.altanex.altanex.controlls.main.discover;

import android.app.Dialog;
import android.os.Bundle;

import com.altanex.altanex.controlls.main.discover.DuobaoDetailActivity.DetailFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

class DuobaoJoinHandler extends SimpleResponseListener {
	final DetailFragment fragment;
	/**
	 * Owned by this handler. It is created in onStart and cleared after dismissal, so a second
	 * dismissLoading call is a no-op.
	 */
	private Dialog loadingDialog;

	DuobaoJoinHandler(DetailFragment fragment) {
		this.fragment = fragment;
	}

	private void dismissLoading() {
		// The dialog is dismissed only while the fragment reports its activity alive. Otherwise
		// the reference is kept.
		if (fragment.isActivityAlive() && loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onFailure(String message, JSONObject jsonObject, FailureType failureType) {
		dismissLoading();
		ToastUtil.show(message);
	}

	@Override
	public void onStart() {
		loadingDialog = DialogFactory.createLoadingDialogWithOptions(fragment.getActivity(), "夺酒参与中,请稍候...",
				false, false);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		dismissLoading();
		JSONObject orderJson = JsonUtils.getJSONObject("order", jsonObject);
		// order_no is looked up inside "order", not at the top level of the response.
		Bundle openBundle = BundleFactory.payOrderIdBundle(JsonUtils.getString("order_no", orderJson));
		ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_DuobaoPayActivity, openBundle);
	}
}
