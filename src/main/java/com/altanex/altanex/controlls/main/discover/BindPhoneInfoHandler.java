/*
 * Handles a phone-binding info response. A failure asks the fragment to close its own loading
 * dialog and toasts the message. A success shows the fragment's time tip with the message read
 * from the response.
 */
package com.altanex.altanex.controlls.main.discover;

import android.view.View;

import com.altanex.altanex.controlls.common.BindPhoneActivity.BindPhoneFragment;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

class BindPhoneInfoHandler extends SimpleResponseListener {
	final BindPhoneFragment fragment;

	BindPhoneInfoHandler(BindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(String message, JSONObject jsonObject, FailureType failureType) {
		// The loading dialog here belongs to the fragment, not to this handler.
		fragment.dismissLoading();
		ToastUtil.show(message);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		fragment.timeTip.setVisibility(View.VISIBLE);
		fragment.timeTip.setText(JsonUtils.getMessage(jsonObject));
	}
}
