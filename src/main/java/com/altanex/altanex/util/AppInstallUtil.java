/*
 * Checks whether a package is present and starts the system installer for an apk file. Both go
 * through the Context held by AppContextHolder, so its init must have run.
 */
package com.altanex.altanex.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * 应用安装工具类
 */
public class AppInstallUtil {

    /** 某个包名的应用是否已安装 */
    public static boolean isInstalled(String packageName) {
        try {
            AppContextHolder.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 打开系统安装界面安装 apk 文件 */
    public static void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Needed because the activity is started from the application context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getAppContext().startActivity(intent);
    }
}
