/*
 * Reports a failed price-add request by showing its error message as a toast. Success keeps the
 * base listener's behaviour, because nothing is overridden for it.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

class PriceAddResponseHandler extends SimpleResponseListener {
	PriceAddResponseHandler(PriceAddClickListener parent) {
		this.parent = parent;
	}

	final PriceAddClickListener parent;

	@Override
	public void onFailure(String errMsg, JSONObject errorResponse, FailureType type) {
		ToastUtil.showToast(errMsg);
	}
};
