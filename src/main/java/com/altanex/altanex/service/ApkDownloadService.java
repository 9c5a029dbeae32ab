/*
 * Runs one app-update download as a started service and shows its progress in an ongoing
 * notification. onStartCommand reads a CheckVersionModel from the intent and hands it to
 * UpdateChecker with an ApkDownloadListener, which calls showNotification, updateProgress and
 * cancelNotification on this instance. All three use the same notification id. Once
 * notificationManager is set, it also marks that a download has begun.
 */
package com.altanex.altanex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.altanex.altanex.R;
import com.altanex.altanex.manager.DownloadListener;
import com.altanex.altanex.manager.UpdateChecker;
import com.altanex.altanex.models.manager.CheckVersionModel;
import com.altanex.altanex.util.LogUtil;

import java.text.DecimalFormat;

/**
 * app升级下载的服务
 */
public class ApkDownloadService extends Service {
    private NotificationManager notificationManager;
    private Notification downloadNotification;
    private DecimalFormat sizeFormat = new DecimalFormat("#.##");
    /**
     * Last whole percent drawn in the notification; it is reset on each start command so the next
     * redraw is not skipped.
     */
    private float lastProgress = 0;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.log("ApkDownloadService onCreate");
    }

    @Override
    public void onDestroy() {//停止服务
        super.onDestroy();
        cancelNotification();
        LogUtil.log("ApkDownloadService onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.log("ApkDownloadService onStartCommand intent=" + intent + ",flags=" + flags + ",startId=" + startId);
        lastProgress = 0;

        // A download starts only while notificationManager is unset, and sets it. Later start
        // commands to the same instance do not start a second download.
        if (notificationManager == null) {
            // A null intent, or one without extras, starts nothing and leaves notificationManager
            // unset, so a later command can still start the download.
            if (intent != null && intent.getExtras() != null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                CheckVersionModel updateModel = (CheckVersionModel) intent.getSerializableExtra("apk.download.model");
                startDownload(updateModel);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始下载
     */
    private void startDownload(CheckVersionModel update) {
        DownloadListener callback = new ApkDownloadListener(this);
        UpdateChecker.getInstance().download(update, callback);
    }

    final void showNotification() {
        cancelNotification();
        // The notification object is built once and reused; updateProgress redraws only when it
        // exists, so progress reported before onStart is not shown.
        if (downloadNotification == null) {
            downloadNotification = new Notification();
            downloadNotification.when = System.currentTimeMillis();
            downloadNotification.icon = R.drawable.icon;
            downloadNotification.tickerText = "拍酒APP下载";
            downloadNotification.flags = Notification.FLAG_ONGOING_EVENT;
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.view_notification_download);
            downloadNotification.contentView = contentView;
            notificationManager.notify(1508171654, downloadNotification);
        }
    }

    final void updateProgress(int progress, int max) {
        if (downloadNotification != null) {
            // The fraction is scaled and rounded to a whole percent. Example: progress 512 of max
            // 1024 gives 50.0.
            float progressD = Math.round((float) progress / max * 100);

            //跳了几个百分点再刷新通知栏
            if (progressD % 2 == 0 && (lastProgress != progressD)) {
                // Only an even percent that differs from the last one drawn gets here. Example: 49
                // is skipped, 50 redraws, and a second 50 is skipped.
                lastProgress = progressD;
                // Sizes are shown in megabytes with up to two decimals. Example: max 5242880 and
                // progress 2621440 give 共5MB,已下载2.5MB.
                String title = "共" + sizeFormat.format((float) max / 1024 / 1024) + "MB,";
                String title1 = "已下载" + sizeFormat.format((float) progress / 1024 / 1024) + "MB";
                title = title + title1;

                LogUtil.log("title=" + title);
                downloadNotification.contentView.setTextViewText(R.id.download_apk_title, title);
                downloadNotification.contentView.setProgressBar(R.id.download_progress_bar, max, progress, false);
                notificationManager.notify(1508171654, downloadNotification);
            }
        }
    }

    final void cancelNotification() {
        if (notificationManager != null) {
            // Uses the same id passed to notify, so it removes the download notification; before a
            // download starts the manager is null and nothing happens.
            notificationManager.cancel(1508171654);
        }
    }
}
