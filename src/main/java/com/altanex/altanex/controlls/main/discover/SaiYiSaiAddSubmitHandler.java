/*
 * Response listener for creating a saiyisai entry. onStart shows a loading dialog, and failure
 * closes it and toasts the message. Success closes it, reads the new entry's id, passes it to the
 * fragment's addImagesToUpload, broadcasts a pai9 list refresh and finishes the screen.
 */
package com.altanex.altanex.controlls.main.discover;

import android.app.Dialog;

import org.json.JSONObject;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.ToastUtil;

/**
 * 提交赛一赛的回调
 */
class SaiYiSaiAddSubmitHandler extends SimpleResponseListener {

    final SaiYiSaiAddActivity.SaiYiSaiAddFragment fragment;
    /**
     * 顶层弹出的进度条
     */
    private Dialog progressDialog;

    SaiYiSaiAddSubmitHandler(SaiYiSaiAddActivity.SaiYiSaiAddFragment saiYiSaiAddFragment) {
        fragment = saiYiSaiAddFragment;
    }

    /**
     * 页面仍存在时取消进度条
     */
    private void dismissProgress() {
        // Dismisses only if onStart created a dialog and the activity is still alive.
        if (fragment.isActivityAlive() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 网络请求失败
     */
    @Override
    public void onFailure(String errorMessage, JSONObject errorObject, FailureType failureType) {
        dismissProgress();
        ToastUtil.show(errorMessage);
    }

    /**
     * 网络请求开始被执行
     */
    @Override
    public void onStart() {
        progressDialog = DialogFactory.createLoadingDialogWithOptions(fragment.getActivity(),
                "\u63d0\u4ea4\u4e2d,\u8bf7\u8010\u5fc3\u7b49\u5019...", true, false);
    }


    /**
     * 网络请求成功
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        dismissProgress();
        // The id can only come from this response, and addImagesToUpload receives it before
        // finish2 closes the screen.
        String id = JsonUtils.getString("id", jsonObject);

        fragment.addImagesToUpload(id);

        //发广播，通知赛一赛列表刷新列表数据
        LocalBroadcasts.sendAction("action.refresh.pai9.list");
        fragment.finish2();
    }
}
