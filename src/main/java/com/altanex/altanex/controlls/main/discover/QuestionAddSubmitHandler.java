/*
 * Response listener for submitting a new question. prepare opens a loading dialog. Failure closes
 * it and toasts the server message. Success closes it, broadcasts a question-list refresh and
 * finishes the screen through finish2. The dialog is kept in progressDialog between prepare and
 * the later callbacks.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.controlls.tabsquare.QuestionAddActivity;

import android.app.Dialog;

import org.json.JSONObject;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ToastUtil;

/**
 * 提交问题的回调监听
 */
class QuestionAddSubmitHandler extends AbstractResponseListener {

    final QuestionAddActivity.QuestionAddFragment fragment;
    /**
     * 顶层弹出的进度条
     */
    private Dialog progressDialog;

    QuestionAddSubmitHandler(QuestionAddActivity.QuestionAddFragment questionAddFragment) {
        this.fragment = questionAddFragment;
    }

    /**
     * 页面仍存在时取消进度条
     */
    private void dismissProgress() {
        // Skips the dialog when prepare never created one or the activity is gone, so a response
        // arriving after the user left does not touch a dead window.
        if (fragment.isActivityAlive() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * @see com.altanex.altanex.http.AbstractResponseListener#prepare()
     */
    @Override
    public void prepare() {
        progressDialog = DialogFactory.createLoadingDialogWithOptions(fragment.getActivity(),
                "\u63d0\u4ea4\u4e2d,\u8bf7\u8010\u5fc3\u7b49\u5019...", true, false);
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
     * @see com.altanex.altanex.http.AbstractResponseListener#onProgress(int, int)
     */
    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // Upload progress is only logged; nothing on screen follows it.
        LogUtil.debug("onProgress bytesWritten=" + bytesWritten + ",totalSize=" + totalSize);
    }

    /**
     * 网络请求成功
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        dismissProgress();
        //发广播，通知问题列表刷新数据
        LocalBroadcasts.sendAction("action.refresh.question.list");
        fragment.finish2();
    }

}
