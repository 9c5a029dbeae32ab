/*
 * A timer task that fires on the timer's own thread. It stops the auto-focus timer once the
 * fragment has no activity, the activity is finishing, or the camera view is disabled. Otherwise
 * it hands the focus call to the UI thread.
 */
package com.altanex.altanex.controlls.main;

import java.util.TimerTask;

class AutoFocusTimerTask extends TimerTask {
    final CameraPhotoActivity.CameraPhotoFragment fragment;

    AutoFocusTimerTask(CameraPhotoActivity.CameraPhotoFragment cameraPhotoFragment) {
        this.fragment = cameraPhotoFragment;
    }

    public void run() {
        // The checks short-circuit in order, so a null activity stops the timer before isFinishing
        // or the camera view is touched.
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing() || !this.fragment.getCameraView().isEnabled()) {
            this.fragment.stopAutoFocusTimer();
        } else {
            // The timer thread never calls the camera directly; each tick is posted as an
            // AutoFocusRunnable onto the activity's UI thread.
            this.fragment.getActivity().runOnUiThread(new AutoFocusRunnable(this));
        }
    }
}
