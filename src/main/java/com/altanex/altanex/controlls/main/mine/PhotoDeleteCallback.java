/*
 * Tracks the server-side deletion of one network album photo. A dialog is shown while it runs, and
 * failure only closes it, so the photo stays in the panel. Success removes the entry, redraws the
 * panel and recomputes how many photos may still be added.
 */
package com.altanex.altanex.controlls.main.mine;

import android.app.Dialog;

import com.altanex.altanex.gallery.AlbumDeleteListener;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry;
import com.altanex.altanex.dialog.DialogFactory;

class PhotoDeleteCallback implements AlbumDeleteListener {
	private final PhotoEntry entry;
	private final PhotoPanelCallback listener;
	private Dialog progressDialog;
	
	PhotoDeleteCallback(PhotoPanelCallback listener, PhotoEntry entry) {
		this.listener = listener;
		this.entry = entry;
	}
	
	private void dismissProgress() {
		if (listener.fragment.isActivityAlive() && this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}
	
	@Override
	public void onDeleteStart() {
		String msg = "删除中,请稍等...";
		progressDialog = DialogFactory.createLoadingDialogWithOptions(
				listener.fragment.getActivity(), msg, false, false);
	}
	
	@Override
	public void onDeleteFailed() {
		dismissProgress();
	}
	
	@Override
	public void onDeleteSucceeded() {
		dismissProgress();
		listener.fragment.photoEntries.remove(entry);
		listener.fragment.photoPanel.setDataSource(listener.fragment.photoEntries);
		// Only network images count toward the cap of 6, so with 4 left, maxPhotoCount becomes 2.
		listener.fragment.maxPhotoCount = 6 - listener.fragment.photoPanel.getNetworkImageSize();
	}
	
}
