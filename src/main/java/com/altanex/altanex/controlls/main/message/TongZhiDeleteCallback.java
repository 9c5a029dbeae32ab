/*
 * Handles the response to deleting the selected notifications. A loading dialog is shown on start
 * and dismissed on either outcome. Failure shows a retry toast. Success removes the selected items
 * from the provider, rebuilds the view, resets the right menu text and reloads data from the
 * start.
 */
package com.altanex.altanex.controlls.main.message;

import android.app.Dialog;

import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

class TongZhiDeleteCallback extends SimpleResponseListener {
	final TongZhiListViewFragment fragment;

	TongZhiDeleteCallback(TongZhiListViewFragment f) {
		fragment = f;
	}

	private Dialog progressDialog;

	private void dismissProgress() {
		if (fragment.isActivityAlive() && progressDialog != null) {
			progressDialog.dismiss();
			// Cleared so that a second dismiss call does nothing.
			progressDialog = null;
		}
	}

	@Override
	public void onFailure(String errorMsg, JSONObject errorData, FailureType type) {
		dismissProgress();
		ToastUtil.show("删除失败,请重试");
	}

	@Override
	public void onStart() {
		progressDialog = DialogFactory.createLoadingDialog(fragment.getActivity(), "删除中,请稍候...");
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		dismissProgress();
		fragment.provider.removeSelected();
		fragment.setupDataView();
		fragment.resetRightMenuText();
		fragment.resetAndLoadData();
	}
}
