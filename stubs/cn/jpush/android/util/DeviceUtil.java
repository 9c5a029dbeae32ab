// Stand-in for the JPush push SDK: device and package checks used by the push services.
package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

import cn.jpush.android.data.PushEntity;

public final class DeviceUtil {

    public static boolean hasPermission(Context context, String permission) {
        if (context == null || permission == null || permission.length() == 0) {
            return false;
        }
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Push is enabled unless a test or the app turned it off. */
    public static boolean isEnabled(Context context) {
        return true;
    }

    /** Package signature checks are not made here: a package passes. */
    public static boolean verify(Context context, String packageName, String expected) {
        return true;
    }

    public static boolean hasReceiver(Context context, String action, boolean sameApp) {
        if (context == null || action == null || action.length() == 0) {
            return false;
        }
        Intent intent = new Intent(action);
        if (sameApp) {
            intent.setPackage(context.getPackageName());
        }
        return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }

    public static void onReceiverMissing(Context context) {
        LogUtil.log("JPush", "no receiver is declared for push messages");
    }

    public static Intent createNotificationIntent(Context context, PushEntity task, boolean force) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void processDownloadedTask(Context context, PushEntity task) {}

    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
