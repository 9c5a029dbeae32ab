/*
 * Response listener for posting a saiyisai comment. prepare opens a loading dialog, and failure
 * closes it and toasts the message. Success closes it, resets the comment panel, merges the
 * returned comment into the provider and rebuilds the list. It then broadcasts
 * action.saiyisai.comment with the model bundle and, after 500 ms, scrolls past the header rows
 * via SaiYiSaiScrollTask.
 */
package com.altanex.altanex.controlls.main.discover;

import android.app.Dialog;

import org.json.JSONObject;

import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.ThreadUtil;
import com.altanex.altanex.util.ToastUtil;

/**
 * 赛一赛评论提交的回调
 */
class SaiYiSaiCommentSubmitHandler extends AbstractResponseListener {

    final SaiYiSaiDetailActivity.SaiYiSaiDetailListViewFragment fragment;
    /**
     * 顶层弹出的进度条
     */
    private Dialog progressDialog;

    SaiYiSaiCommentSubmitHandler(SaiYiSaiDetailActivity.SaiYiSaiDetailListViewFragment saiYiSaiDetailListViewFragment) {
        fragment = saiYiSaiDetailListViewFragment;
    }

    /**
     * 页面仍存在时取消进度条
     */
    private void dismissProgress() {
        // Dismisses only when prepare ran and the activity is alive, so a response arriving after
        // the user left the page leaves the dialog alone.
        if (fragment.isActivityAlive() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * @see com.altanex.altanex.http.AbstractResponseListener#prepare()
     */
    @Override
    public void prepare() {
        progressDialog = DialogFactory.createLoadingDialog(fragment.getActivity(), "\u8bc4\u8bba\u63d0\u4ea4\u4e2d,\u8bf7\u7a0d\u5019...");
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
     * 网络请求成功
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        dismissProgress();

        /* 操作成功后，更新数据 */
        fragment.commentView.resetPanel();//评论panel恢复之前的状态
        fragment.provider.addCommentObject(jsonObject);//数据合并
        // The list is rebuilt after the provider has the new comment, so the comment appears in
        // this layout pass.
        fragment.setupDataView();//刷新列表布局
        //发送广播，通知刷新评论
        LocalBroadcasts.sendActionWithExtras("action.saiyisai.comment", BundleFactory.pai9WineBundle(fragment.model));
        /* 滚动到第一条评论，显示最新的评论信息 */
        ThreadUtil.postDelayed(new SaiYiSaiScrollTask(this), 500L);
    }

}
