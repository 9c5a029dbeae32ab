/*
 * Closes the activity's share popup on cancel. When a share type is chosen, it runs the base
 * handling, closes the popup, and passes the type and the activity's wine model to the
 * ShareManager singleton.
 */
package com.altanex.altanex.controlls.winedetail;

import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.view.winedetail.ShareWindowView;

class WineDetailShareCallback extends
		ShareWindowView.SimpleShareViewCallbackListener {
	final WineDetailActivity activity;

	WineDetailShareCallback(WineDetailActivity wineDetailActivity) {
		activity = wineDetailActivity;
	}

	@Override
	public void onCancel() {
		activity.popupWindow.dismiss();
	}

	@Override
	public void onShare(ShareWindowView.ShareType eShareType) {
		super.onShare(eShareType);
		activity.popupWindow.dismiss();
		ShareManager.getInstance().shareWine(eShareType, activity.wineModel);
	}
}
