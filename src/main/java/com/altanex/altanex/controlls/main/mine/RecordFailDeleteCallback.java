/*
 * Follows one request that deletes a failed record. onStart opens a loading dialog, and each of
 * cancel, failure and success closes it. Success also drops the record from the fragment's
 * provider by id and redraws the list. The dialog field ties onStart to the later callbacks, so
 * each request needs its own instance.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabmine.LogThinkActivity;

import android.app.Dialog;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.dialog.DialogFactory;

import org.json.JSONObject;

class RecordFailDeleteCallback extends SimpleResponseListener {
  final LogThinkActivity.LogThinkFailFragment fragment;
  final String recordId;
  private Dialog progressDialog;

  RecordFailDeleteCallback(LogThinkActivity.LogThinkFailFragment fragment, String recordId) {
    this.fragment = fragment;
    this.recordId = recordId;
  }

  /**
   * Dismisses only while the activity is alive and a dialog exists, because the reply may arrive
   * after the screen is gone.
   */
  private void dismissLoadingDialog() {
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
    fragment.provider.deleteRecord(recordId);
    fragment.setupDataView();
  }
}
