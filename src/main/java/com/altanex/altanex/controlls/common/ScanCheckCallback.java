/*
 * Routes a scan-check response into ScanningCheckFragment. A ResponseJsonError passes the
 * response's classify field to the fragment's fail view; any other failure only toasts the
 * message. On success it logs the time elapsed since the fragment's startTime and broadcasts a
 * pai9 list refresh. It then parses the data object into a Pai9WineModel and stores the returned
 * user id, both in preferences and as the push alias. Finally, if the activity is still alive, it
 * closes the activity and opens the wine detail screen with the model bundled.
 */
package com.altanex.altanex.controlls.common;

import android.os.Bundle;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.gallery.PreferenceKey;
import com.altanex.altanex.gallery.PreferenceStore;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.manager.PushMessageManager;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

/**
 * Result of a scan-check request. The fragment shows its analysing state in prepare and its
 * start state again on every outcome.
 */
class ScanCheckCallback extends AbstractResponseListener {
    final ScanningPhotoActivity.ScanningCheckFragment fragment;

    ScanCheckCallback(ScanningPhotoActivity.ScanningCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void prepare() {
        fragment.showAnalysingState();
    }

    @Override
    public void onCancel() {
        fragment.showStartState();
    }

    @Override
    public void onFailure(String errorMsg, JSONObject jsonObject, FailureType failureType) {
        fragment.showStartState();
        // Only this failure type carries a JSON body to show. The classify string is read from it
        // with JsonUtils.
        if (failureType == FailureType.ResponseJsonError) {
            fragment.showFailView(JsonUtils.getString("classify", jsonObject));
        } else {
            ToastUtil.show(errorMsg);
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        // The label is elapsed milliseconds as text. For example, a startTime 1500 ms before now
        // logs "1500".
        AnalyticsUtil.onEventWithLabel("app_analysis_timestamp", String.valueOf(System.currentTimeMillis() - fragment.startTime));
        // The start state is shown first, before the fragment is closed.
        fragment.showStartState();
        //发送刷新pai9列表的广播
        LocalBroadcasts.sendAction("action.refresh.pai9.list");
        //解析数据
        Pai9WineModel pai9WineModel = JsonModelParser.parseModel("data", jsonObject, Pai9WineModel.class);
        //保存userId到本地
        PreferenceStore.putValue(PreferenceKey.YouKeId, pai9WineModel.user.userId);
        //设置推送Alias
        PushMessageManager.getInstance().setPushAlias(UserInfoModel.Pai9UserType.YouKe, pai9WineModel.user.userId);
        //跳转到酒详情页面
        if (fragment.isActivityAlive()) {
            // The preference write and the push alias above run whether or not the activity is
            // alive. Only the closing and navigation steps are skipped for a dead activity, which
            // keeps getActivity from being used after the screen is gone.
            fragment.finishActivity(false);
            Bundle bundle = BundleFactory.pai9WineObjectBundle(pai9WineModel);
            ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_WineDetailActivity, bundle);
        }
    }
}
