/*
 * Handles the next-phase detail request. onStart opens a loading dialog on the fragment's
 * activity, and a failure only closes it. A success parses the "item" object into a Duo9Model and
 * opens a new detail screen for it.
 */
package com.altanex.altanex.controlls.main.discover;

import android.app.Dialog;
import android.os.Bundle;

import com.altanex.altanex.models.discover.Duo9Model;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.util.JsonModelParser;

import org.json.JSONObject;

class DuobaoNextPhaseHandler extends SimpleResponseListener {
	/**
	 * The fragment is reached through this listener's fragment field.
	 */
	final DuobaoNextPhaseClickListener parent;
	private Dialog loadingDialog;

	DuobaoNextPhaseHandler(DuobaoNextPhaseClickListener parent) {
		this.parent = parent;
	}

	private void dismissLoading() {
		// Dismisses only while the fragment's activity is alive, then clears the reference so
		// later calls do nothing.
		if (parent.fragment.isActivityAlive() && loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onFailure(String message, JSONObject jsonObject, FailureType failureType) {
		dismissLoading();
	}

	@Override
	public void onStart() {
		loadingDialog = DialogFactory.createLoadingDialog(parent.fragment.getActivity(), "下一期信息加载中,请稍候...");
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		dismissLoading();
		Duo9Model duobaoModel = JsonModelParser.parseModel("item", jsonObject, Duo9Model.class);
		// An id of 0 skips navigation. Any other id opens the detail screen with a bundle built
		// from the parsed model.
		if (duobaoModel.id != 0) {
			Bundle bundle = BundleFactory.duobaoBundle(duobaoModel);
			ActivityNavigator.startActivityClass(parent.fragment.getActivity(), ActivityAction.Action_DuobaoDetailActivity,
					bundle);
		}
	}
}
