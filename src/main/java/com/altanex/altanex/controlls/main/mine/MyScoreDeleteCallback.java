/*
 * Follows one request that deletes a score record. onStart shows a loading dialog, and cancel,
 * failure and success each close it. Success also removes the record from the fragment's
 * scoreProvider by id and rebuilds the list view. The dialog is kept in a field between onStart
 * and the later callbacks, so one instance serves one request.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabmine.Log9pinActivity;

import android.app.Dialog;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.dialog.DialogFactory;

import org.json.JSONObject;

class MyScoreDeleteCallback extends SimpleResponseListener {
  final Log9pinActivity.MyScoreListViewFragment fragment;
  final String recordId;
  private Dialog progressDialog;

  MyScoreDeleteCallback(Log9pinActivity.MyScoreListViewFragment fragment, String recordId) {
    this.fragment = fragment;
    this.recordId = recordId;
  }

  /**
   * Skips the dismiss when the activity is gone or no dialog was created, since the request can
   * end after the screen has closed.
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
    // The local record is removed only after the server confirms, so a failed request leaves the
    // list unchanged.
    fragment.scoreProvider.deleteModel(recordId);
    fragment.setupDataView();
  }
}
