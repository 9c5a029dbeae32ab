// Stand-in for the JPush push SDK: system state refresh after boot (nothing to refresh here).
package cn.jpush.android.util;

import android.content.Context;

public final class SystemUtil {

    public static void refresh(Context context) {}
}
