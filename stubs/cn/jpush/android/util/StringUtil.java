// Stand-in for the JPush push SDK: string helpers.
package cn.jpush.android.util;

public final class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
