/*
 * A camera host that picks a new timestamped file for each capture. After the base host saves the
 * bytes, it opens the scanning-photo screen with that path and finishes the camera activity.
 */
package com.altanex.altanex.controlls.main;

import android.content.Context;

import com.commonsware.cwac.camera.PictureTransaction;
import com.commonsware.cwac.camera.SimpleCameraHost;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.util.StorageUtil;

import java.io.File;

class CameraPhotoHost extends SimpleCameraHost {
    /**
     * This holds whatever getPhotoPath last produced, and saveImage forwards this value rather
     * than computing a new one.
     */
    private String photoPath;
    final CameraPhotoActivity activity;

    public CameraPhotoHost(CameraPhotoActivity cameraPhotoActivity, Context context) {
        super(context);
        this.activity = cameraPhotoActivity;
    }

    protected File getPhotoPath() {
        // Every call builds a fresh name from the current millis, for example "12345_pai_img"
        // inside the image dir. Because of that, repeated calls do not return the same file.
        this.photoPath = StorageUtil.getImageDir() + File.separator + System.currentTimeMillis() + "_pai_img";
        return new File(this.photoPath);
    }

    public void saveImage(PictureTransaction pictureTransaction, byte[] data) {
        // The base save runs first, so the next screen is opened only after that call has
        // returned. Then finishActivity(false) closes the camera screen.
        super.saveImage(pictureTransaction, data);
        ActivityNavigator.startActivityClass(this.activity, ActivityAction.Action_ScanningPhotoActivity, BundleFactory.cameraCaptureBundle(this.photoPath));
        this.activity.finishActivity(false);
    }

    protected boolean scanSavedImage() {
        // This always returns false, which turns off the base host's saved-image scanning step.
        return false;
    }
}
