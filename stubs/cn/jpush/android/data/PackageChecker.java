// Stand-in for the JPush push SDK: asks the package manager whether a package is installed at a version.
package cn.jpush.android.data;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class PackageChecker {

    public static boolean isInstalled(String packageName, int versionCode, Context context) {
        if (packageName == null || packageName.length() == 0 || context == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info != null && info.versionCode >= versionCode;
        } catch (Exception e) {
            return false;
        }
    }
}
