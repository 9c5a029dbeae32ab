/*
 * Handles the pay button for buying coins. It builds a request from the selected pay platform's
 * type and the fragment's current amount, then hands it to the fragment's startPay with
 * StartNewPayByDBCoin.
 */
package com.altanex.altanex.controlls.pay;

import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.view.pay.PayConfirmView;

import org.json.JSONObject;

class DBCoinPayCallback implements PayConfirmView.PayViewCallback {

	final DBCoinPayActivity.CoinFragment fragment;

	DBCoinPayCallback(DBCoinPayActivity.CoinFragment dbCoinPayActivity$CoinFragment) {
		fragment = dbCoinPayActivity$CoinFragment;
	}

	@Override
	public void onGoPayClick() {
		// 开始支付
		JSONObject param = RequestBuilder.withChannelAndAmount(fragment.payBankView.getCurrentPayPlatfrom().getType(),
				"" + fragment.amount);
		// The same current platform is passed to startPay, so the channel in the request matches
		// the platform that startPay receives.
		fragment.startPay(ApiAction.StartNewPayByDBCoin, fragment.payBankView.getCurrentPayPlatfrom(), param);
	}

}
