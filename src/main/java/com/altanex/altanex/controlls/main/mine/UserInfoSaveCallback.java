/*
 * Response handler for saving profile changes. A dialog is shown during the request, progress is
 * only logged, and failure closes the dialog and toasts the error. Success parses the returned
 * user, stores it, broadcasts the state change and then starts the album upload.
 */
package com.altanex.altanex.controlls.main.mine;

import android.app.Dialog;

import com.altanex.altanex.controlls.tabmine.MyInfoActivity.MyInfoFragment;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.dialog.DialogFactory;

import org.json.JSONObject;

class UserInfoSaveCallback extends AbstractResponseListener {
	private final MyInfoFragment fragment;
	private Dialog progressDialog;
	
	UserInfoSaveCallback(MyInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	private void dismissProgress() {
		if (fragment.isActivityAlive() && this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}
	
	@Override
	public void prepare() {
		String msg = "资料修改中,请耐心等候...";
		// Same call as the other loading dialogs in this package, except that the third flag is
		// true.
		this.progressDialog = DialogFactory.createLoadingDialogWithOptions(
				fragment.getActivity(), msg, true, false);
	}
	
	@Override
	public void onFailure(String errorMessage, JSONObject jsonObject,
			FailureType failureType) {
		dismissProgress();
		// Only a response JSON error gets the prefixed message; other failure types show the error
		// text alone.
		if (failureType == FailureType.ResponseJsonError)
			ToastUtil.show("修改资料失败，" + errorMessage);
		else
			ToastUtil.show(errorMessage);
	}
	
	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		LogUtil.log("onProgress MyInfoChange bytesWritten=" + bytesWritten
				+ ",totalSize=" + totalSize);
	}
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
		dismissProgress();
		UserInfoModel informap001 = UserInfoModel.parserUser(jsonObject);
		UserManager.getInstance().saveUserInfo(informap001);
		UserManager.getInstance().sendUserStateBroadcast();
		// The album upload starts only after the profile save has succeeded and the new user is
		// stored.
		fragment.uploadAlbum();
	}
}
