/*
 * Stores the button choice from the fail view on the fragment first, then dismisses the popup, so
 * a dismiss listener such as ScanDismissListener reads that choice.
 */
package com.altanex.altanex.controlls.common;

import com.altanex.altanex.view.camera.AnalysisFailView;

class ScanFailViewCallback implements AnalysisFailView.FailViewCallback {
    final ScanningPhotoActivity.ScanningCheckFragment fragment;

    ScanFailViewCallback(ScanningPhotoActivity.ScanningCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(AnalysisFailView.ClickOperation clickOperation) {
        fragment.failOperation = clickOperation;
        fragment.popupWindow.dismiss();
    }
}
