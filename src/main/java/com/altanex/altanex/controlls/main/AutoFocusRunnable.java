/*
 * Each run logs a line and then asks the camera fragment to run its auto-focus; AutoFocusTimerTask
 * posts it onto the UI thread.
 */
package com.altanex.altanex.controlls.main;

import com.altanex.altanex.util.LogUtil;

class AutoFocusRunnable implements Runnable {
    final AutoFocusTimerTask task;

    AutoFocusRunnable(AutoFocusTimerTask autoFocusTimerTask) {
        this.task = autoFocusTimerTask;
    }

    public void run() {
        LogUtil.log("AutoFocusTask......");
        // The fragment is reached through the owning timer task, so this always focuses the same
        // fragment that the task checked.
        this.task.fragment.autoFocus();
    }
}
