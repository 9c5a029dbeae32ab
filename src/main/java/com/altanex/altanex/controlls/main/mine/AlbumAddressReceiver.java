/*
 * Keeps the profile screen in step with two broadcasts. A photo-delete broadcast removes the
 * matching entry from the fragment's photo list and redraws the panel. An address-update broadcast
 * rebinds the address view with the sent entry. It works directly on the fragment's photoEntries,
 * photoPanel and addressView fields.
 */
package com.altanex.altanex.controlls.main.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altanex.altanex.controlls.main.discover.AddressEntry;
import com.altanex.altanex.controlls.tabmine.MyInfoActivity.MyInfoFragment;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry.PhotoSourceType;

class AlbumAddressReceiver extends BroadcastReceiver {
	private final MyInfoFragment fragment;
	
	AlbumAddressReceiver(MyInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("action.album.delete".equals(intent.getAction())) {// 刷新照片
			PhotoEntry localPhotobjec = (PhotoEntry) intent.getSerializableExtra("action.extra.gallery.delete.object");
			if (localPhotobjec != null) {
				// Local photos are matched by file path and network photos by URL. Only the first
				// match is removed, and the loop is left at once so the for-each iterator is not
				// advanced over the changed list.
				if (localPhotobjec.photoSourceType == PhotoSourceType.LocalFileImage) {
					for (PhotoEntry item : fragment.photoEntries) {
						if (item.localFilePath != null && item.localFilePath.equals(localPhotobjec.localFilePath)) {
							fragment.photoEntries.remove(item);
							break;
						}
					}
				} else if (localPhotobjec.photoSourceType == PhotoSourceType.NetworkImage) {
					for (PhotoEntry item : fragment.photoEntries) {
						// An entry in the list whose networkImageUrl is null is skipped here.
						if (item.networkImageUrl != null && item.networkImageUrl.equals(localPhotobjec.networkImageUrl)) {
							fragment.photoEntries.remove(item);
							break;
						}
					}
				}
				// The panel is reset from the list even when no entry matched or the photo was of
				// neither source type.
				fragment.photoPanel.setDataSource(fragment.photoEntries);
			}
		} else if ("action.address.update".equals(intent.getAction())) {// 刷新地址
			AddressEntry addressEntry = (AddressEntry) intent.getSerializableExtra("action.extra.address.objcet");
			fragment.addressView.bindDataToView(addressEntry);
		}
	}
}
