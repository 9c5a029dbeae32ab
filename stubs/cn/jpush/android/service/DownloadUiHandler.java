// Stand-in for the JPush push SDK: main-thread handler of the download service (it receives no messages from the stand-in).
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;

final class DownloadUiHandler extends Handler {
    final DownloadService service;

    DownloadUiHandler(DownloadService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }
}
