/*
 * Response handler for placing an order from the manifest. A dialog is shown while the request
 * runs, and failure closes it and toasts the error. Success reads the order number from the
 * response and opens the payment screen with it.
 */
package com.altanex.altanex.controlls.main.mine;

import android.app.Dialog;
import android.os.Bundle;

import com.altanex.altanex.controlls.tabmine.LogDuo9Activity.ManifestFragment;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.dialog.DialogFactory;

import org.json.JSONObject;

class OrderSubmitCallback extends SimpleResponseListener {
	private final ManifestFragment fragment;
	private Dialog progressDialog;
	
	OrderSubmitCallback(ManifestFragment fragment) {
		this.fragment = fragment;
	}
	
	private void dismissProgress() {
		if (fragment.isActivityAlive() && this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}
	
	@Override
	public void onFailure(String errorMessage, JSONObject jsonObject,
			FailureType failureType) {
		dismissProgress();
		ToastUtil.show(errorMessage);
	}
	
	@Override
	public void onStart() {
		String msg = "下单中,请稍候...";
		this.progressDialog = DialogFactory.createLoadingDialogWithOptions(
				fragment.getActivity(), msg, false, false);
	}
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
		dismissProgress();
		LogUtil.log("jsonObject StartDuoBaoXianDan jsonObject="
				+ jsonObject.toString());
		// The number comes from the 'order_no' field inside the 'order' object. A response whose
		// order object holds order_no 'A1' opens payment with 'A1' in the bundle.
		JSONObject json = JsonUtils.getJSONObject("order", jsonObject);
		String orderNo = JsonUtils.getString("order_no", json);
		LogUtil.log("jsonObject orderId=" + orderNo);
		Bundle b = BundleFactory.payOrderIdBundle(orderNo);
		// This handler does not reload the manifest; in this package that happens in
		// PaySuccessReceiver on the payment-success broadcast.
		ActivityNavigator.startActivityClass(fragment.getActivity(),
				ActivityAction.Action_DuobaoPayActivity, b);
	}
}
