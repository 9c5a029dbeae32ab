/*
 * Upgrade-dialog listener for an apk that is already fully downloaded. The confirm action installs
 * the local file for the model's version instead of downloading. Cancelling sets updateShown to
 * quiet later background checks.
 */
package com.altanex.altanex.manager;

import com.altanex.altanex.models.manager.CheckVersionModel;
import com.altanex.altanex.util.AppInstallUtil;
import com.altanex.altanex.dialog.UpgradeListener;

class MustInstallCallback implements UpgradeListener {
    final CheckVersionResponseHandler handler;
    final CheckVersionModel model;

    MustInstallCallback(CheckVersionResponseHandler handler, CheckVersionModel model) {
        this.handler = handler;
        this.model = model;
    }

    @Override public void onDownload() {
        AppInstallUtil.installApk(UpdateChecker.getApkFile(model.version));
    }

    @Override public void onCancel() {
        handler.updater.updateShown = true;
    }
}
