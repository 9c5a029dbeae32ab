/*
 * Holds the analysis fragment and returns it to its start state from onDismiss, so every way the
 * popup closes ends in the same state.
 */
package com.altanex.altanex.controlls.camera;

import android.widget.PopupWindow;

/**
 * When the fail popup closes, the analysis screen is back in its start state.
 */
class DismissListener implements PopupWindow.OnDismissListener {
    final PhotoAnalysisFragment fragment;

    DismissListener(PhotoAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.showStartState();
    }
}
