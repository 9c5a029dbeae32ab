// Stand-in for the JPush push SDK: its preference store.
package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtil {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
        }
    }
}
