/*
 * Closes the fragment's popup on cancel or share. On share, it passes the model's title, share
 * link and id with a fixed image URL to ShareManager, reported as ReportTemaiDetail.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.gallery.ReportType;
import com.altanex.altanex.controlls.main.discover.DuobaoDetailActivity.DetailFragment;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.view.winedetail.ShareWindowView.ShareType;
import com.altanex.altanex.view.winedetail.ShareWindowView.SimpleShareViewCallbackListener;

class DuobaoShareListener extends SimpleShareViewCallbackListener {
	final DetailFragment fragment;

	DuobaoShareListener(DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel() {
		super.onCancel();
		fragment.popupWindow.dismiss();
	}

	@Override
	public void onShare(ShareType shareType) {
		// The base callback runs first, and the popup closes before sharing starts.
		super.onShare(shareType);
		fragment.popupWindow.dismiss();
		ShareManager.getInstance().shareWeb(shareType, fragment.duobaoModel.title, fragment.duobaoModel.shareLink,
				"http://www.shop.example/image/useravator.jpg", fragment.duobaoModel.id + "", ReportType.ReportTemaiDetail);
	}
}
