/*
 * Static holder for the application Context, set by init and cleared by release. Every other
 * method reads it, so they need init to have run first and fail with a NullPointerException after
 * release. On top of it sit private SharedPreferences under one fixed file name, the package's
 * version name, the image directory, animation loading, short toasts and dp conversion.
 */
package com.altanex.altanex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import java.io.File;

/**
 * 持有应用 Context, 提供偏好存储、图片目录、动画、Toast 与 dp 换算
 */
public class AppContextHolder {

    private static final String PREFS_NAME = "pai9_app";

    private static Context appContext;

    public static void init(Context context) {
        // Keeping the application context rather than the one passed in avoids holding on to an
        // Activity.
        appContext = context.getApplicationContext();
    }

    public static void release() {
        appContext = null;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** 本地版本名 */
    public static String getLocalVersion() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static File getImageDir() {
        return new File(StorageUtil.getImageDir());
    }

    private static SharedPreferences getPreferences() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // commit writes synchronously, and its success result is ignored.
        getPreferences().edit().putString(key, value).commit();
    }

    public static Animation loadAnimation(int animResId) {
        return AnimationUtils.loadAnimation(appContext, animResId);
    }

    public static void showToast(String msg) {
        // Prefixing an empty string turns a null message into the text "null" instead of failing.
        Toast.makeText(appContext, "" + msg, Toast.LENGTH_SHORT).show();
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel. Example: 3 dp at density 1.5
        // gives 4.5, plus 0.5 is 5.0, so the result is 5.
        return (int) (dp * appContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
