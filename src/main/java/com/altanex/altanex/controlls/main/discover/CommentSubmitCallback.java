/*
 * Reports the result of posting a comment from the detail fragment. onStart opens a loading
 * dialog. onSuccess empties the comment box and onFailure shows the error as a toast, and both
 * then close the dialog. The dialog is created only in onStart and is read by dismissProgress.
 */
package com.altanex.altanex.controlls.main.discover;

import android.app.Dialog;

import com.altanex.altanex.controlls.main.discover.PaimaiDetailActivity.PaimaiDetailFragment;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.ToastUtil;

import org.json.JSONObject;

class CommentSubmitCallback extends SimpleResponseListener {
    /**
     * Null until onStart runs; dismissProgress checks for that.
     */
    private Dialog progressDialog;
    final PaimaiDetailFragment fragment;

    CommentSubmitCallback(PaimaiDetailFragment paimaiDetailFragment) {
        this.fragment = paimaiDetailFragment;
    }

    private void dismissProgress() {
        // Dismisses only while the host activity is alive and a dialog exists; otherwise it does
        // nothing.
        if (this.fragment.isActivityAlive() && this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(String errorMsg, JSONObject errorJsonObject, FailureType failureType) {
        dismissProgress();
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onStart() {
        this.progressDialog = DialogFactory.createLoadingDialog(this.fragment.getActivity(), "评论中,请稍候...");
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // The typed text is cleared only on success, so after a failure it stays in the box for
        // another try.
        this.fragment.commentEdit.setText("");
        dismissProgress();
    }
}
