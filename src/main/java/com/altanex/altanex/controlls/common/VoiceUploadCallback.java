/*
 * Handles the voice upload response for the MP3 recording fragment. prepare shows a loading
 * dialog, and both outcomes dismiss it. If the JSON reports success, a local broadcast
 * action.voice.upload carries the returned voice value and the wine model's pid, and then the
 * fragment closes. A reported failure or a request failure shows a toast with the message instead.
 */
package com.altanex.altanex.controlls.common;

import android.app.Dialog;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.controlls.common.Mp3RecordActivity.Mp3RecordFragment;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

class VoiceUploadCallback extends AbstractResponseListener {

	final Mp3RecordFragment	owner;
	private Dialog			progressDialog;

	VoiceUploadCallback(Mp3RecordFragment owner) {
		this.owner = owner;
	}

	private void dismissProgress() {
		// The dialog is dismissed only when it exists and the owner's activity is still attached
		// and not finishing.
		if (progressDialog != null && owner.getActivity() != null && !owner.getActivity().isFinishing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void prepare() {
		progressDialog = DialogFactory.createLoadingDialog(owner.getActivity(), "正在上传中,请稍候...");
	}

	@Override
	public void onFailure(String message, JSONObject jsonObject, FailureType type) {
		dismissProgress();
		ToastUtil.show(message);
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		dismissProgress();
		LogUtil.log("onSuccess jsonObject=" + jsonObject.toString());
		// A response can arrive in onSuccess and still report failure in its JSON. In that case
		// only its message is shown and the screen stays open.
		if (JsonUtils.isSuccess(jsonObject)) {
			ToastUtil.show("上传成功");
			LocalBroadcasts.sendActionWithExtras("action.voice.upload",
					BundleFactory.voiceUploadBundle(JsonUtils.getString("voice", jsonObject), owner.wineModel.pid));
			owner.finish2();
		} else {
			ToastUtil.show(JsonUtils.getMessage(jsonObject));
		}
	}
}
