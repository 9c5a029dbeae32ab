/*
 * Acts on the choice that ScanFailViewCallback stored on the fragment, once the fail popup closes.
 * Cancel calls the fragment's finish2. RetryTakePhoto finishes the activity and opens the camera
 * photo screen. Any other value does nothing.
 */
package com.altanex.altanex.controlls.common;

import android.widget.PopupWindow;

import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.view.camera.AnalysisFailView;

class ScanDismissListener implements PopupWindow.OnDismissListener {
    final ScanningPhotoActivity.ScanningCheckFragment fragment;

    ScanDismissListener(ScanningPhotoActivity.ScanningCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        if (fragment.failOperation == AnalysisFailView.ClickOperation.Cancel) {
            fragment.finish2();
        } else if (fragment.failOperation == AnalysisFailView.ClickOperation.RetryTakePhoto) {
            fragment.finishActivity(false);
            //跳转拍摄页面
            ActivityNavigator.startActivityClass(fragment.getActivity(), ActivityAction.Action_CameraPhotoActivity);
        }
    }
}
