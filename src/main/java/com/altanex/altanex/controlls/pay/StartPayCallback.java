/*
 * Listens for the response to a start-pay request. It shows a loading dialog when the request
 * starts and closes it on success or failure. On success it stores the pay object's order number
 * on the fragment and forwards that pay JSON to PayManager. On failure it shows the error as a
 * toast and logs it.
 */
package com.altanex.altanex.controlls.pay;

import android.app.Dialog;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.manager.PayManager;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

class StartPayCallback extends SimpleResponseListener {

	final PayActivity.PayBaseFragment fragment;
	/**
	 * Holds the dialog from onStart only until the first dismiss.
	 */
	private Dialog loadingDialog;

	StartPayCallback(PayActivity.PayBaseFragment payBaseFragment) {
		fragment = payBaseFragment;
	}

	/**
	 * The dialog is dismissed only while the activity is alive. Nulling the field makes any later
	 * call a no-op.
	 */
	private void dismissLoadingDialog() {
		if (fragment.isActivityAlive() && loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onFailure(String error, JSONObject errorResponse, FailureType failureType) {
		dismissLoadingDialog();

		// Joining with an empty string makes a null error show as the text null.
		ToastUtil.show("" + error);
		LogUtil.log("StartPay onFailure jsonObject=" + errorResponse.toString());
	}

	@Override
	public void onStart() {
		// 添加显示Loading界面
		loadingDialog = DialogFactory.createLoadingDialog(fragment.getActivity(), "支付信息检验中,请稍候...");
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		LogUtil.log("PaySuccess jsonObject=" + jsonObject.toString());

		// 取消显示Loading界面
		dismissLoadingDialog();
		JSONObject payJsonObject = JsonUtils.getJSONObject("pay", jsonObject);
		// The order number comes from the nested pay object, not from the top-level response, and
		// it is stored before the payment is requested.
		fragment.orderNum = JsonUtils.getString("order_no", payJsonObject);

		PayManager.getInstance().requestPayment(fragment.getActivity(), payJsonObject.toString());
	}

}
