// Stand-in for the JPush push SDK: keeps alias and tags in memory; no push arrives unless a test hands an Intent to a receiver itself.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean initialized;
    private static boolean debugMode;
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<String>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        // Only sets a flag, whereas JPush's init starts its push service.
        initialized = true;
    }

    public static void onResume(Context context) {}

    public static void onPause(Context context) {}

    /** Stores the alias in memory and answers success (code 0) to the callback. */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        // The callback runs before setAlias returns; JPush answers later, after its server
        // replies.
        alias = newAlias;
        if (callback != null) {
            callback.gotResult(0, alias, Collections.unmodifiableSet(new LinkedHashSet<String>(tags)));
        }
    }

}
