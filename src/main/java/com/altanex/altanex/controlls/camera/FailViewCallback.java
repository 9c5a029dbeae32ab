/*
 * Handles a fail-view button by recording the choice on the fragment and closing its popup, which
 * also triggers the popup's dismiss listener. For the retake choice it additionally finishes the
 * screen.
 */
package com.altanex.altanex.controlls.camera;

import com.altanex.altanex.view.camera.AnalysisFailView;

/**
 * Fail view buttons: both close the popup; "retake photo" also closes the analysis screen,
 * which returns to the camera.
 */
class FailViewCallback implements AnalysisFailView.FailViewCallback {
    final PhotoAnalysisFragment fragment;

    FailViewCallback(PhotoAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(AnalysisFailView.ClickOperation clickoperation) {
        fragment.failOperation = clickoperation;
        fragment.popupWindow.dismiss();
        if (clickoperation == AnalysisFailView.ClickOperation.RetryTakePhoto) {
            fragment.finishActivity();
        }
    }
}
