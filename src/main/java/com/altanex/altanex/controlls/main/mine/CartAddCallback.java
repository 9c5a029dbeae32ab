/*
 * Response handler for raising one cart entry's count. A dialog is shown while the update is sent.
 * On success it adds the entry's step to the matching list item's quantity and refreshes the list,
 * and on failure it only closes the dialog and toasts the error.
 */
package com.altanex.altanex.controlls.main.mine;

import android.app.Dialog;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.dialog.DialogFactory;

import org.json.JSONObject;

class CartAddCallback extends SimpleResponseListener {
	private final Duo9Model model;
	private Dialog progressDialog;
	private final CartCellCallback cartCallback;
	
	CartAddCallback(CartCellCallback cartCallback, Duo9Model model) {
		this.cartCallback = cartCallback;
		this.model = model;
	}
	
	/**
	 * Clears the field after dismissing, so a second call does nothing, and is skipped while the
	 * activity is not alive.
	 */
	private void dismissProgress() {
		if (cartCallback.fragment.isActivityAlive() && this.progressDialog != null) {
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
		String msg = "修改中,请稍候...";
		this.progressDialog = DialogFactory.createLoadingDialogWithOptions(
				cartCallback.fragment.getActivity(), msg, false, false);
	}
	
	@Override
	public void onSuccess(JSONObject jsonObject) {
		dismissProgress();
		// The list item is found with indexOf, so by equals. With quantity 3 and step 1 it becomes
		// 4, the same count that CartCellCallback sent.
		int position = cartCallback.fragment.dataProvider.getEntryList().indexOf(model);
		Duo9Model localModel = cartCallback.fragment.dataProvider.getEntryList().get(
				position);
		localModel.quantity += model.advance;
		cartCallback.fragment.refreshList();
	}
	
}
