/*
 * Callback for the one-yuan-buy detail request sent by GoodsTagClickListener. It shows a loading
 * dialog when the request starts and closes it on either outcome. On success it parses the
 * response's "item" object into a Duo9Model and opens the detail activity with that model. A
 * failure only closes the dialog and shows the user no message.
 */
package com.altanex.altanex.controlls.pay;

import android.app.Dialog;
import android.os.Bundle;

import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

/**
 * 一元购详情请求回调
 */
class DuobaoDetailCallback extends SimpleResponseListener {
	// Dialog实例
	private Dialog				loadingDialog;
	// 所属的监听器实例
	final GoodsTagClickListener	owner;

	// Constructor
	DuobaoDetailCallback(GoodsTagClickListener owner) {
		this.owner = owner;
	}

	// 销毁对话框
	private void dismissLoading() {
		// The fragment is reached through the owning listener. Dismissing is skipped once its
		// activity is no longer alive, and the field is cleared so a repeat call does nothing.
		if (owner.fragment.isActivityAlive() && loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onFailure(String msg, JSONObject response, FailureType type) {
		dismissLoading();
	}

	@Override
	public void onStart() {
		loadingDialog = DialogFactory.createLoadingDialog(owner.fragment.getActivity(), "信息加载中,请稍候...");
	}

	@Override
	public void onSuccess(JSONObject response) {
		dismissLoading();
		Duo9Model duoBao = JsonModelParser.parseModel("item", response, Duo9Model.class);
		Bundle bundle = BundleFactory.duobaoBundle(duoBao);
		ActivityNavigator.startActivityClass(owner.fragment.getActivity(), ActivityAction.Action_DuobaoDetailActivity, bundle);
	}
}
