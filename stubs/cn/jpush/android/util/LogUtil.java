// Stand-in for the JPush push SDK: its internal log calls (they carry no text and record nothing).
package cn.jpush.android.util;

public final class LogUtil {

    public static void verbose() {}
    public static void debug() {}
    public static void info() {}
    public static void warn() {}
    public static void error() {}
    public static void logDebug() {}
    public static void logInfo() {}
    public static void logError() {}
    public static void logException() {}

    public static void log(String tag, String message) {
        android.util.Log.i(tag == null || tag.isEmpty() ? "JPush" : tag, String.valueOf(message));
    }
}
