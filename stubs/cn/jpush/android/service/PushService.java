// Stand-in for the JPush push SDK: the push connection service (no connection is ever opened).
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    public static boolean isLocating;
    public static boolean resumeEnabled;
    public static boolean resumeOnConnect;
    private static boolean active;

    public static boolean isActive() {
        return active;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        active = true;
    }

    @Override
    public void onDestroy() {
        active = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
