/*
 * Handles the order settle request for a TemaiDetailFragment. onStart opens a non-cancelable
 * loading dialog, and a failure closes it and toasts the message. A success reads order_no from
 * the response's "order" object and opens the Temai pay screen with it.
 */
package com.altanex.altanex.controlls.main.discover;

import android.app.Dialog;
import android.os.Bundle;

import com.altanex.altanex.controlls.main.discover.TemaiDetailActivity.TemaiDetailFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

class TemaiOrderSettleHandler extends SimpleResponseListener {
	final TemaiDetailFragment fragment;
	/**
	 * Created in onStart and cleared after dismissal, so repeated dismissLoading calls do nothing.
	 */
	private Dialog loadingDialog;

	TemaiOrderSettleHandler(TemaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	private void dismissLoading() {
		// The dismiss is skipped while the fragment reports its activity gone, and the reference
		// is then kept.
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
		loadingDialog = DialogFactory.createLoadingDialogWithOptions(fragment.getActivity(), "订单结算中,请稍候...",
				false, false);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		dismissLoading();
		JSONObject orderJson = JsonUtils.getJSONObject("order", jsonObject);
		String orderNumber = JsonUtils.getString("order_no", orderJson);
		LogUtil.log("jsonObject orderId=" + orderNumber);
		// Unlike DuobaoJoinHandler, which uses payOrderIdBundle, this uses payOrderEditBundle with
		// true as its second argument.
		Bundle bundle = BundleFactory.payOrderEditBundle(orderNumber, true);
		ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_TemaiPayActivity, bundle);
	}
}
