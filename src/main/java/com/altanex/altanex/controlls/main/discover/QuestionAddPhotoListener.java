/*
 * Drives the photo panel on the add-question screen. Adding opens the image picker with the
 * current paths, tapping a photo opens the gallery at that index, and removing drops the path and
 * refreshes the panel. fragment.localFilePaths is the shared list: onPhotoAddClick reloads it from
 * the panel, and onPhotoRemoved edits it and writes it back.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.controlls.tabsquare.QuestionAddActivity;

import android.content.Intent;
import android.os.Bundle;

import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.view.PhotoSelectPanelView;

/**
 * 添加问题页面的图片面板回调
 */
class QuestionAddPhotoListener extends PhotoSelectPanelView.PhotoPanelListenerImpl {

    final QuestionAddActivity.QuestionAddFragment fragment;

    QuestionAddPhotoListener(QuestionAddActivity.QuestionAddFragment questionAddFragment) {
        fragment = questionAddFragment;
    }

    /**
     * @see com.altanex.altanex.view.PhotoSelectPanelView.PhotoPanelListenerImpl#onPhotoAddClick()
     */
    @Override
    public void onPhotoAddClick() {
        // The panel's paths are read first so the picker is handed the photos already chosen.
        fragment.localFilePaths = fragment.photoPanel.getLocalFilePathList();
        Intent intent = BundleFactory.createImageSelectIntent(true, 3, fragment.localFilePaths);
        intent.setClass(fragment.getActivity(), ActivityAction.Action_ChoiceImageActivity.getActivityClass());
        // 103 is the request code; the activity's result handling has to check the same number to
        // pick up the selection.
        ActivityNavigator.startActivityForResultWithTransition(fragment.getActivity(), intent, 103);
    }

    /**
     * @see com.altanex.altanex.view.PhotoSelectPanelView.PhotoPanelListenerImpl#onPhotoItemClick(int)
     */
    @Override
    public void onPhotoItemClick(int index) {
        // The gallery is built from the panel's live path list, so index counts in the same order
        // the panel shows.
        Bundle bundle = BundleFactory.galleryBundle(PhotoEntryFactory.fromLocalPaths(fragment.photoPanel.getLocalFilePathList()), index, false);
        ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_ImageGalleryActivity, bundle);
    }

    /**
     * @see com.altanex.altanex.view.PhotoSelectPanelView.PhotoPanelListenerImpl#onPhotoRemoved(com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry)
     */
    @Override
    public void onPhotoRemoved(PhotoSelectPanelView.PhotoEntry entry) {
        // The path leaves the fragment's list, and the whole list is pushed back into the panel so
        // both hold the same photos in the same order.
        fragment.localFilePaths.remove(entry.localFilePath);
        fragment.photoPanel.setLocalFilePaths(fragment.localFilePaths);
    }
}
