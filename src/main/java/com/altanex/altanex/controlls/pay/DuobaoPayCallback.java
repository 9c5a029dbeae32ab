/*
 * Handles the pay button for an order. It builds a request from the fragment's order id, the
 * selected platform type and the pay amount, then starts payment through the fragment's startPay
 * with StartNewPay.
 */
package com.altanex.altanex.controlls.pay;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.view.pay.PayConfirmView;

import org.json.JSONObject;

class DuobaoPayCallback implements PayConfirmView.PayViewCallback {

	final DuobaoPayActivity.DBPayFragment fragment;

	DuobaoPayCallback(DuobaoPayActivity.DBPayFragment dbPayFragment) {
		fragment = dbPayFragment;
	}

	@Override
	public void onGoPayClick() {
		JSONObject param = RequestBuilder.withEmailDefaults(fragment.orderId, fragment.bankView.getCurrentPayPlatfrom()
				.getType(), "" + fragment.payAmount);
		// The amount is read when the button is clicked, so any change the fragment made to
		// payAmount before the click is used.
		fragment.startPay(ApiAction.StartNewPay, fragment.bankView.getCurrentPayPlatfrom(), param);
	}

}
