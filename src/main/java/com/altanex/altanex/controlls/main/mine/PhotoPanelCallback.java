/*
 * Handles the profile photo panel. Adding opens the image chooser with request code 103, and
 * tapping opens the gallery at that position. Removal either deletes a network photo on the server
 * first or drops a local photo at once. onPreDrawOver fills the panel from the cached user's
 * album, storing each Album in extraValue, which onPhotoRemoved later needs to delete it. The
 * fragment field is package-visible because PhotoDeleteCallback updates the fragment through it.
 */
package com.altanex.altanex.controlls.main.mine;

import android.content.Intent;
import android.os.Bundle;

import com.altanex.altanex.controlls.tabmine.MyInfoActivity.MyInfoFragment;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel.Album;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry.PhotoSourceType;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoPanelListener;

/**
 * 
 * <p>
 * 相册点击操作
 */
class PhotoPanelCallback implements PhotoPanelListener {
	final MyInfoFragment fragment;
	
	PhotoPanelCallback(MyInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPhotoAddClick() {
		// The chooser gets the remaining allowed count and the local paths already in the panel.
		Intent intent = BundleFactory.createImageSelectIntent(true,
				fragment.maxPhotoCount, fragment.photoPanel.getLocalFilePathList());
		intent.setClass(fragment.getActivity(),
				ActivityAction.Action_ChoiceImageActivity.getActivityClass());
		ActivityNavigator.startActivityForResultWithTransition(
				fragment.getActivity(), intent, 103);
	}
	
	@Override
	public void onPhotoItemClick(int position) {
		Bundle b = BundleFactory.galleryBundle(fragment.photoEntries, position, true);
		ActivityNavigator.startActivityClass(fragment.getActivity(),
				ActivityAction.Action_ImageGalleryActivity, b);
	}
	
	@Override
	public void onPhotoRemoved(PhotoEntry entry) {
		if (entry.photoSourceType == PhotoSourceType.NetworkImage) {
			// A network entry without an Album in extraValue cannot be deleted on the server, so
			// it is left in place.
			if (!(entry.extraValue instanceof Album))
				return;
			PhotoEntryFactory.deleteAlbum((Album) entry.extraValue,
					new PhotoDeleteCallback(this, entry));
		} else {
			fragment.photoEntries.remove(entry);
			fragment.photoPanel.setDataSource(fragment.photoEntries);
			// The cap counts only network images, so with 2 of them shown, up to 4 may be chosen.
			fragment.maxPhotoCount = 6 - fragment.photoPanel.getNetworkImageSize();
		}
	}
	
	@Override
	public void onPreDrawOver() {
		// Entries are appended to whatever photoEntries already holds.
		for (Album album : UserManager.getInstance().getUserInfo().album) {
			PhotoEntry entry = new PhotoEntry(PhotoSourceType.NetworkImage);
			entry.networkImageUrl = album.url;
			entry.extraValue = album;
			fragment.photoEntries.add(entry);
		}
		fragment.photoPanel.setDataSource(fragment.photoEntries);
	}
	
}
