// Stand-in for the JPush push SDK: tells the user that a download cannot start (message 0: no storage).
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

final class DownloadMessageHandler extends Handler {
    private final Context context;

    DownloadMessageHandler(DownloadService service, Context context) {
        super(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Toast.makeText(context, "No storage for the download", Toast.LENGTH_SHORT).show();
        }
    }
}
