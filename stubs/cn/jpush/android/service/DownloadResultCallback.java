// Stand-in for the JPush push SDK: turns a download result into the service's notifications.
package cn.jpush.android.service;

import cn.jpush.android.data.PushEntity;

final class DownloadResultCallback {
    private final DownloadService service;
    private final boolean showNotification;
    private final int notificationId;

    DownloadResultCallback(DownloadService service, boolean showNotification, int notificationId) {
        this.service = service;
        this.showNotification = showNotification;
        this.notificationId = notificationId;
    }

    void onResult(PushEntity task, int result) {
        DownloadService.downloadQueue.remove(task);
        if (service.notificationManager != null) {
            service.notificationManager.cancel(notificationId);
        }
        if (result == DownloadTask.RESULT_OK) {
            DownloadService.handleDownloadFinished(service, task);
        } else if (showNotification) {
            DownloadService.showDownloadResultNotification(service, notificationId, task, result);
        }
    }
}
