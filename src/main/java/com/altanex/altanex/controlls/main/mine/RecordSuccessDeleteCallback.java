/*
 * Follows one request that deletes a successful record. onStart shows a loading dialog, and
 * cancel, failure and success each close it. Success also removes the record from the fragment's
 * recordProvider, redraws the list and sends the local broadcast action.refresh.mine.info. The
 * dialog field links onStart to the closing callbacks, so one instance serves one request.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabmine.LogThinkActivity;

import android.app.Dialog;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.dialog.DialogFactory;

import org.json.JSONObject;

class RecordSuccessDeleteCallback extends SimpleResponseListener {
  final LogThinkActivity.LogThinkSuccessFragment fragment;
  final String recordId;
  private Dialog progressDialog;

  RecordSuccessDeleteCallback(LogThinkActivity.LogThinkSuccessFragment fragment, String recordId) {
    this.fragment = fragment;
    this.recordId = recordId;
  }

  private void dismissLoadingDialog() {
    // Guarded because the request can finish after the activity has ended or before any dialog was
    // created.
    if (fragment.isActivityAlive() && progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void onCancel() {
    dismissLoadingDialog();
  }

  @Override
  public void onFailure(String statusCode, JSONObject jsonObject, FailureType type) {
    dismissLoadingDialog();
  }

  @Override
  public void onStart() {
    progressDialog =
        DialogFactory.createLoadingDialog(fragment.getActivity(), "删除中,请稍候...");
  }

  @Override
  public void onSuccess(JSONObject jsonObject) {
    dismissLoadingDialog();
    fragment.recordProvider.deleteModel(recordId);
    fragment.setupDataView();
    // Sent last, after the fragment's own list is updated; unlike the failed-record delete, this
    // path also notifies other local listeners.
    LocalBroadcasts.sendAction("action.refresh.mine.info");
  }
}
