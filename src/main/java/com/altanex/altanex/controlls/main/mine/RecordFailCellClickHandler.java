/*
 * Responds to the two buttons of a failed-record cell. The speed-up action posts the record's pid
 * to the server and shows a success toast at once. The edit action opens the failed-record wine
 * edit screen with that pid in its bundle.
 */
package com.altanex.altanex.controlls.main.mine;

import com.altanex.altanex.controlls.tabmine.LogThinkActivity;

import android.os.Bundle;

import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.mine.RecordFailCell.CellClickCallBack;

import org.json.JSONObject;

class RecordFailCellClickHandler implements CellClickCallBack {
  final LogThinkActivity.LogThinkFailFragment fragment;

  RecordFailCellClickHandler(LogThinkActivity.LogThinkFailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSpeedClick(String pid) {
    // No response listener is passed, so nothing here reacts to the reply, and the toast appears
    // as soon as the request is sent.
    JSONObject jsonParams = RequestBuilder.withPidValue(pid);
    JsonRequest.post(ApiAction.RecordFailSpeed, jsonParams);
    ToastUtil.show("加速成功");
  }

  @Override
  public void onWineEditClick(String pid) {
    Bundle bundle = BundleFactory.pai9WinePidBundle(pid);
    ActivityNavigator.startActivityClass(fragment.getActivity(),
        ActivityAction.Action_MyRecordFailWineEditActivity, bundle);
  }
}
