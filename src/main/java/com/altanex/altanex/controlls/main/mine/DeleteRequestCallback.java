/*
 * Response handler for deleting a manifest entry. It shows a dialog while the request runs, and
 * only on success removes the model from the fragment's list and refreshes it. A failed delete
 * leaves the list unchanged and just shows a toast.
 */
package com.altanex.altanex.controlls.main.mine;

import android.app.Dialog;

import com.altanex.altanex.controlls.tabmine.LogDuo9Activity.ManifestFragment;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.dialog.DialogFactory;

import org.json.JSONObject;

class DeleteRequestCallback extends SimpleResponseListener {
	private final ManifestFragment fragment;
	private Dialog progressDialog;
	private final Duo9Model model;
	
	DeleteRequestCallback(ManifestFragment fragment, Duo9Model model) {
		this.fragment = fragment;
		this.model = model;
	}
	
	private void dismissProgress() {
		if (fragment.isActivityAlive() && this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}
	
	@Override
	public void onFailure(String errorMessage, JSONObject jsonObject,
			FailureType failureType) {
		dismissProgress();
		ToastUtil.show(errorMessage);
	}
	
	@Override
	public void onStart() {
		String msg = "删除中,请稍候...";
		this.progressDialog = DialogFactory.createLoadingDialogWithOptions(
				fragment.getActivity(), msg, false, false);
	}
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
		dismissProgress();
		// Removal goes by equals; if no item matches, the list stays as it is and is still
		// refreshed.
		fragment.dataProvider.getEntryList().remove(model);
		fragment.refreshList();
	}
	
}
