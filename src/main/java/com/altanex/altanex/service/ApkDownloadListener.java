/*
 * Passes download callbacks on to ApkDownloadService: start shows the progress notification,
 * progress updates it, and success or failure removes it and stops the service.
 */
package com.altanex.altanex.service;

import com.altanex.altanex.manager.DownloadListener;
import com.altanex.altanex.util.AppInstallUtil;

import java.io.File;

class ApkDownloadListener extends DownloadListener {
    final ApkDownloadService service;

    ApkDownloadListener(ApkDownloadService service) {
        super();
        this.service = service;
    }

    @Override
    public void onFailure() {
        super.onFailure();
        // On failure the notification is removed and the service stops, so a later request
        // starts a new download.
        service.cancelNotification();
        service.stopSelf();
    }

    @Override
    public void onProgress(int progress, int max) {
        super.onProgress(progress, max);
        // Forwards the raw counts; the service decides when the notification is redrawn.
        service.updateProgress(progress, max);
    }

    @Override
    public void onSuccess(File file) {
        super.onSuccess(file);
        // The notification is removed before the installer is launched, and the service stops only
        // after installApk returns.
        service.cancelNotification();
        AppInstallUtil.installApk(file);
        service.stopSelf();
    }

    @Override
    public void onStart() {
        super.onStart();
        service.showNotification();
    }
}
