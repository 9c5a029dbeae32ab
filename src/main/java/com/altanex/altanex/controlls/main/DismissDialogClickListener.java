/*
 * A click handler that dismisses the fragment's scanning-help popup, whatever view was clicked.
 */
package com.altanex.altanex.controlls.main;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final CameraPhotoActivity.CameraPhotoFragment fragment;

    DismissDialogClickListener(CameraPhotoActivity.CameraPhotoFragment cameraPhotoFragment) {
        this.fragment = cameraPhotoFragment;
    }

    public void onClick(View v) {
        this.fragment.scanningHelpPopup.dismiss();
    }
}
