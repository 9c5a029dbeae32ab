/*
 * Drives the photo panel on the add-saiyisai screen. Adding opens the image picker with the
 * current paths, tapping opens the gallery at that photo, and removing drops the path and
 * refreshes the panel. fragment.localFilePaths is the shared list: onPhotoAddClick reloads it from
 * the panel, and onPhotoRemoved edits it and writes it back.
 */
package com.altanex.altanex.controlls.main.discover;

import android.content.Intent;
import android.os.Bundle;

import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.PhotoSelectPanelView;

/**
 * 添加赛一赛页面的图片面板回调
 */
class SaiYiSaiAddPhotoListener extends PhotoSelectPanelView.PhotoPanelListenerImpl {

    final SaiYiSaiAddActivity.SaiYiSaiAddFragment fragment;

    SaiYiSaiAddPhotoListener(SaiYiSaiAddActivity.SaiYiSaiAddFragment saiYiSaiAddFragment) {
        fragment = saiYiSaiAddFragment;
    }

    /**
     * @see com.altanex.altanex.view.PhotoSelectPanelView.PhotoPanelListenerImpl#onPhotoAddClick()
     */
    @Override
    public void onPhotoAddClick() {
        // Reads the panel's paths first so the picker opens with the photos already chosen.
        fragment.localFilePaths = fragment.photoPanel.getLocalFilePathList();
        Intent intent = BundleFactory.createImageSelectIntent(true, 6, fragment.localFilePaths);
        intent.setClass(fragment.getActivity(), ActivityAction.Action_ChoiceImageActivity.getActivityClass());
        // Request code 103 has to match what the activity checks when the picker returns.
        ActivityNavigator.startActivityForResultWithTransition(fragment.getActivity(), intent, 103);
    }

    /**
     * @see com.altanex.altanex.view.PhotoSelectPanelView.PhotoPanelListenerImpl#onPhotoItemClick(int)
     */
    @Override
    public void onPhotoItemClick(int index) {
        Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromLocalPaths(fragment.photoPanel.getLocalFilePathList()), index, false);
        ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_ImageGalleryActivity, bundle);
    }

    /**
     * @see com.altanex.altanex.view.PhotoSelectPanelView.PhotoPanelListenerImpl#onPhotoRemoved(com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry)
     */
    @Override
    public void onPhotoRemoved(PhotoSelectPanelView.PhotoEntry entry) {
        // Removing from the fragment's list and passing the list back keeps the panel and the list
        // holding the same paths in the same order.
        fragment.localFilePaths.remove(entry.localFilePath);
        fragment.photoPanel.setLocalFilePaths(fragment.localFilePaths);
    }

}
