/*
 * Drives the request that posts a comment: onStart shows a loading dialog, and onSuccess or
 * onFailure dismisses it. When JsonUtils counts the reply as a success, the comment button comes
 * back, the returned comment is added to the fragment's provider, the list is rebuilt, and after
 * 500 ms the list scrolls to the first row below the headers. Otherwise the server's message is
 * shown as a toast.
 */
package com.altanex.altanex.controlls.winedetail;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ThreadUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.LoadingDialog;

import org.json.JSONObject;

class CommentSubmitCallback extends SimpleResponseListener {
	private LoadingDialog loadingDialog;
	final WineDetailListViewFragment fragment;

	/**
	 * The null check covers a reply handled before onStart has created the dialog.
	 */
	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	CommentSubmitCallback(WineDetailListViewFragment wineDetailListViewFragment) {
		fragment = wineDetailListViewFragment;
	}

	@Override
    public void onFailure(String eError, JSONObject jsonObject, FailureType eType) {
		dismissLoading();
	    ToastUtil.showToast(eError);
    }

	@Override
    public void onStart() {
	    loadingDialog = DialogFactory.createLoadingDialog(fragment.getActivity(), "评论提交中,请稍候...");
    }

	@Override
    public void onSuccess(JSONObject jsonObject) {
		dismissLoading();
	    LogUtil.debug("jsonObject="+jsonObject.toString());
	    if(JsonUtils.isSuccess(jsonObject)){
			fragment.showCommentButton();
			fragment.commentProvider.addCommentData(jsonObject);
			fragment.setupDataView();
			ThreadUtil.postDelayed(new ScrollToHeaderRunnable(this), 500L);
		}else{
			ToastUtil.showToast(JsonUtils.getMessage(jsonObject));
		}
    }
}
