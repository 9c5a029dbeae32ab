// Stand-in for the JPush push SDK: configuration check, always ready.
package cn.jpush.android;

import android.content.Context;

public final class JPushConfig {

    public static boolean isReady(Context context) {
        return context != null;
    }
}
