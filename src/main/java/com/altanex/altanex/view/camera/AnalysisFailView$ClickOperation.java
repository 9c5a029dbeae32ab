package com.altanex.altanex.view.camera;

/**
 * Tells which fail-panel button was pressed: the cancel button or the retry-photo button.
 */
public enum AnalysisFailView$ClickOperation {

        Cancel, RetryTakePhoto
    }
