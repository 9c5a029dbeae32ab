/*
 * Adapts the HTTP library's range-file download callbacks to a DownloadListener while recording
 * progress in the UpdateChecker's downloadState: any progress marks Downloading, and success or
 * failure replace it.
 */
package com.altanex.altanex.manager;

import com.loopj.android.http.RangeFileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class DownloadResponseHandler extends RangeFileAsyncHttpResponseHandler {

    final UpdateChecker updater;
    final DownloadListener callback;

    DownloadResponseHandler(UpdateChecker updater, File file, DownloadListener callback) {
        super(file);
        this.updater = updater;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        updater.downloadState = UpdateState.DownloadFail;
        callback.onFailure();
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }

    @Override public void onProgress(long bytesWritten, long totalSize) {
        // This is the only place Downloading is set, so startDownload's in-progress guard takes
        // effect only after the first progress report.
        updater.downloadState = UpdateState.Downloading;
        // Byte counts are narrowed to int, so sizes above Integer.MAX_VALUE wrap around.
        callback.onProgress((int) bytesWritten, (int) totalSize);
    }

    @Override
    public void onStart() {
        callback.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        updater.downloadState = UpdateState.DownloadSuccess;
        callback.onSuccess(file);
    }

}
