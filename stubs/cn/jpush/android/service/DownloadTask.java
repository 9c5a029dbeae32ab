// Stand-in for the JPush push SDK: a download; nothing is fetched, a task whose file is already on disk succeeds, any other fails.
package cn.jpush.android.service;

import android.os.Bundle;

import java.io.File;

import cn.jpush.android.data.PushEntity;

final class DownloadTask {
    static final int RESULT_OK = 0;
    static final int RESULT_NETWORK = 2;

    DownloadTask(DownloadService service, PushEntity task, Bundle extras, DownloadResultCallback callback,
            int timeoutMs) {
        String path = task.getFilePath();
        boolean present = path != null && new File(path).isFile();
        task.downloadSucceeded = present;
        if (callback != null) {
            callback.onResult(task, present ? RESULT_OK : RESULT_NETWORK);
        }
    }

    /** Network failures (2) and timeouts (3) may be retried. */
    static boolean isRetryable(int result) {
        return result == 2 || result == 3;
    }
}
