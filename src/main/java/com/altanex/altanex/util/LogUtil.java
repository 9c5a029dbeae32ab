/*
 * Wraps Android Log with a fixed default tag; log and info write at info level, and d and debug
 * write at debug level.
 */
package com.altanex.altanex.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    private static final String TAG = "Pai9Log";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // Concatenating with an empty string prints a null message as the text null.
        Log.i(tag, "" + msg);
    }

    public static void d(String msg) {
        Log.d(TAG, "" + msg);
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void info(String msg) {
        log(TAG, msg);
    }
}
