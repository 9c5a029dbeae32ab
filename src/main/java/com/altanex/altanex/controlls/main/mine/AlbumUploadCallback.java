/*
 * Drives the feedback for an album upload request. prepare shows a loading dialog, progress is
 * only logged, and cancel and failure close the dialog, with failure also toasting the message.
 * Success closes the dialog, replaces the cached user's album list with the server's 'album' array
 * and then calls the fragment's finish2.
 */
package com.altanex.altanex.controlls.main.mine;

import android.app.Dialog;

import com.altanex.altanex.controlls.tabmine.MyInfoActivity.MyInfoFragment;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.dialog.DialogFactory;

import org.json.JSONArray;
import org.json.JSONObject;

class AlbumUploadCallback extends AbstractResponseListener {
	private final MyInfoFragment fragment;
	private Dialog progressDialog;
	
	AlbumUploadCallback(MyInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Leaves the dialog alone once the fragment reports its activity is no longer alive, and does
	 * nothing if prepare never ran.
	 */
	private void dismissProgress() {
		if (fragment.isActivityAlive() && this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}
	
	@Override
	public void prepare() {
		String msg = "相册上传中,请耐心等候...";
		this.progressDialog = DialogFactory.createLoadingDialogWithOptions(
				fragment.getActivity(), msg, false, false);
	}
	
	@Override
	public void onCancel() {
		dismissProgress();
	}
	
	@Override
	public void onFailure(String errorMessage, JSONObject jsonObject,
			FailureType failureType) {
		dismissProgress();
		ToastUtil.show(errorMessage);
	}
	
	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		LogUtil.log("onProgress MyInfoAlbum bytesWritten=" + bytesWritten
				+ ",totalSize=" + totalSize);
	}
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
		dismissProgress();
		// The cached album list is replaced before finish2, so the stored user already holds the
		// uploaded album when finish2 runs.
		JSONArray arraysZi = JsonUtils.getJSONArray("album", jsonObject);
		UserManager.getInstance().getUserInfo().resetAlbumList(arraysZi);
		fragment.finish2();
	}
}
