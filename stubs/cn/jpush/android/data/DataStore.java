// Stand-in for the JPush push SDK: per-package push records (none are stored here, so every query is empty).
package cn.jpush.android.data;

import android.content.Context;

public final class DataStore {

    public static String query(Context context, String packageName) {
        return null;
    }
}
