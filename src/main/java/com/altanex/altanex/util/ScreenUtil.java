/*
 * Reads screen dimensions, the status-bar height and the device's ANDROID_ID. When no Context is
 * passed, it uses the instance from Pai9Application. The no-argument methods delegate to the
 * Context overloads. getScreenSize joins width and height as width x height text.
 */
package com.altanex.altanex.util;

import android.content.Context;
import android.provider.Settings;

import com.altanex.altanex.Pai9Application;

/**
 * 屏幕信息
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return getScreenWidth(Pai9Application.getInstance());
    }

    public static int getScreenHeight() {
        return getScreenHeight(Pai9Application.getInstance());
    }

    public static int getScreenWidth(Context context) {
        // Values are pixels taken from the resources' display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Context context = Pai9Application.getInstance();
        // The status bar height is looked up as a platform dimen resource; an id of 0 means it was
        // not found, and 0 is returned.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** 宽x高, 例如 "1080x1920" */
    public static String getScreenSize() {
        return getScreenWidth() + "x" + getScreenHeight();
    }

    public static String getScreenInfo() {
        return getScreenSize();
    }

    public static String getDeviceId() {
        // Read from secure settings through the application's content resolver.
        return Settings.Secure.getString(Pai9Application.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
