/*
 * Handles the confirm button of the bid dialog. It closes the dialog, then posts the item id, the
 * price as a string, and the alert switch's state to the sign-up action.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.DialogInterface;

import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;

import org.json.JSONObject;

class SignUpDialogClickListener implements DialogInterface.OnClickListener {
	SignUpDialogClickListener(PriceConfirmClickListener parent, int priceValue) {
		this.parent = parent;
		this.price = priceValue;
	}

	final PriceConfirmClickListener parent;
	/**
	 * The caller has already parsed this value and checked that it is at least 1 before creating
	 * the listener.
	 */
	final int price;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		JSONObject json = RequestBuilder.withPriceAlert(parent.fragment.wineModel.id, "" + price, parent.slideSwitch.getState());
		JsonRequest.post(ApiAction.PaimaiBaomin, json, new SignUpResponseHandler(this));
	}
};
