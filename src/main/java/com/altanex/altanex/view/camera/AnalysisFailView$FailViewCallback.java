package com.altanex.altanex.view.camera;

/**
 * Receives both fail-panel buttons through one method, with the operation telling which one.
 */
public interface AnalysisFailView$FailViewCallback {


        public void onCancel(AnalysisFailView$ClickOperation clickoperation);
    }
