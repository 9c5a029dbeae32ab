/*
 * Upgrade-dialog listener for the optional download path. Confirming starts ApkDownloadService
 * with a bundle built from the version model. Cancelling sets the updater's updateShown flag, so
 * later background checks stay quiet until resetShownFlag.
 */
package com.altanex.altanex.manager;

import android.os.Bundle;

import com.altanex.altanex.models.manager.CheckVersionModel;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.service.ApkDownloadService;
import com.altanex.altanex.service.ServiceIntentStarter;
import com.altanex.altanex.dialog.UpgradeListener;

class DownloadCallback implements UpgradeListener {
    final CheckVersionResponseHandler handler;
    final CheckVersionModel model;

    DownloadCallback(CheckVersionResponseHandler handler, CheckVersionModel model) {
        this.handler = handler;
        this.model = model;
    }

    @Override public void onDownload() {
        Bundle bundle = BundleFactory.apkDownloadBundle(model);
        ServiceIntentStarter.getInstance().startService2(ApkDownloadService.class, bundle);
    }

    @Override public void onCancel() {
        handler.updater.updateShown = true;
    }
}
