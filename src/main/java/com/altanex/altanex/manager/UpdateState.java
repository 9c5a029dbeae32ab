/*
 * Download progress of the update apk; null until a download reports.
 */
package com.altanex.altanex.manager;

/**
 * 更新状态
 */
public enum UpdateState {
    Downloading,
    DownloadFail,
    DownloadSuccess
}
