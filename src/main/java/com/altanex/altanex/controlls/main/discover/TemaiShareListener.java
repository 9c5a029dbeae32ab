/*
 * Closes the share popup on cancel or share. On share, it sends the model's title, share link and
 * id to ShareManager, using the first picture as the image when there is one.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.gallery.ReportType;
import com.altanex.altanex.controlls.main.discover.TemaiDetailActivity.TemaiDetailFragment;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.models.discover.TeMaiDetailModel;
import com.altanex.altanex.view.winedetail.ShareWindowView;
import com.altanex.altanex.view.winedetail.ShareWindowView.ShareType;

class TemaiShareListener extends ShareWindowView.SimpleShareViewCallbackListener {
	final TemaiDetailFragment fragment;
	/**
	 * The model is fixed at construction, so this listener keeps its own reference to the model it
	 * was given.
	 */
	final TeMaiDetailModel model;

	TemaiShareListener(TemaiDetailFragment fragment, TeMaiDetailModel model) {
		this.fragment = fragment;
		this.model = model;
	}

	@Override
	public void onCancel() {
		super.onCancel();
		fragment.sharePopup.dismiss();
	}

	@Override
	public void onShare(ShareType shareType) {
		super.onShare(shareType);
		fragment.sharePopup.dismiss();
		String imgUrl = "http://www.shop.example/image/useravator.jpg";
		// With no pictures, the fixed default image URL is kept; otherwise pics.get(0).pic is
		// used. Either way, pics must not be null.
		if (!model.pics.isEmpty()) {
			imgUrl = model.pics.get(0).pic;
		}
		ShareManager.getInstance().shareWeb(shareType, model.title, model.shareLink, imgUrl, model.id + ""
				, ReportType.ReportTemaiDetail);
	}
}
