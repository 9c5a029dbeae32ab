/*
 * Response listener for posting a comment on a question's detail page. prepare opens a loading
 * dialog; failure closes it and toasts the message. Success closes it, resets the comment panel,
 * passes the returned comment to the provider's addQuestionCommentToFirst, rebuilds the list, and
 * 500 ms later scrolls past the header rows via QuestionScrollToBottomTask.
 */
package com.altanex.altanex.controlls.main.discover;

import android.app.Dialog;

import org.json.JSONObject;

import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.ThreadUtil;
import com.altanex.altanex.util.ToastUtil;

/**
 * 评论回调
 */
class QuestionCommentSubmitHandler extends AbstractResponseListener {

    final QuestionDetailActivity.QuestionDetailListViewFragment fragment;
    /**
     * 顶层弹出的进度条
     */
    private Dialog progressDialog;

    QuestionCommentSubmitHandler(QuestionDetailActivity.QuestionDetailListViewFragment questionDetailListViewFragment) {
        fragment = questionDetailListViewFragment;
    }

    /**
     * 页面仍存在时取消进度条
     */
    private void dismissProgress() {
        // Dismisses only when prepare created a dialog and the activity still exists.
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
        fragment.provider.addQuestionCommentToFirst(jsonObject);//数据合并
        fragment.setupDataView();//刷新列表布局
        /* 滚动到第一条评论，显示最新的评论信息 */
        ThreadUtil.postDelayed(new QuestionScrollToBottomTask(this), 500L);
    }

}
