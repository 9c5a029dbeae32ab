/*
 * Tracks the deletion of an album for one gallery page. onDeleteStart shows a loading dialog, and
 * either outcome dismisses it. On success it also broadcasts the deleted entry and then removes
 * the current pager page.
 */
package com.altanex.altanex.controlls.common;

import android.app.Dialog;

import com.altanex.altanex.controlls.common.ImageGalleryActivity.GalleryFragment;
import com.altanex.altanex.gallery.AlbumDeleteListener;
import com.altanex.altanex.dialog.DialogFactory;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry;

class DeleteProgressCallback implements AlbumDeleteListener {

	private Dialog							dialog;

	final PhotoEntry						entry;
	final GalleryFragment					fragment;

	DeleteProgressCallback(GalleryFragment fragment, PhotoEntry entry) {
		this.fragment = fragment;
		this.entry = entry;
	}

	private void dismissDialog() {
		// The dialog is dismissed only while the hosting activity is alive and a dialog exists. If
		// onDeleteStart never ran, dialog stays null and nothing happens.
		if (fragment.isActivityAlive() && dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onDeleteStart() {
		dialog = DialogFactory.createLoadingDialogWithOptions(fragment.getActivity(), "相册删除中,请稍等...", false, false);
	}

	@Override
	public void onDeleteFailed() {
		dismissDialog();
	}

	@Override
	public void onDeleteSucceeded() {
		dismissDialog();
		fragment.broadcastDelete(entry);
		fragment.removeCurrentPage();
	}
}
