/*
 * Handles adding an item to the list from a DetailFragment. A non-cancelable loading dialog covers
 * the request, a failure toasts the message, and a success asks the fragment to refresh its cart
 * count.
 */
package com.altanex.altanex.controlls.main.discover;

import android.app.Dialog;

import com.altanex.altanex.controlls.main.discover.DuobaoDetailActivity.DetailFragment;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

class DuobaoListAddHandler extends SimpleResponseListener {
	final DetailFragment fragment;
	/**
	 * Created in onStart and nulled after dismissal, so dismissing twice does nothing.
	 */
	private Dialog loadingDialog;

	DuobaoListAddHandler(DetailFragment fragment) {
		this.fragment = fragment;
	}

	private void dismissLoading() {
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
		// Both option flags are false here, whereas BindPhoneHandler passes true for the first.
		loadingDialog = DialogFactory.createLoadingDialogWithOptions(fragment.getActivity(), "清单加入中,请稍候...",
				false, false);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		dismissLoading();
		// 更新购物车数量
		fragment.refreshCartCount(false);
	}
}
