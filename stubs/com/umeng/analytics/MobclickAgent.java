// Stand-in for Umeng analytics: records events in memory and sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MobclickAgent {
    private static final List<String> events = new ArrayList<String>();

    public static void setDebugMode(boolean debug) {}

    public static void updateOnlineConfig(Context context) {}

    /**
     * Empty here; Umeng's SDK times sessions and pages with these calls.
     */
    public static void onResume(Context context) {}

    public static void onPause(Context context) {}

    public static void onPageStart(String page) {}

    public static void onPageEnd(String page) {}

    public static void onEvent(Context context, String event) {
        record(event);
    }

    public static void onEvent(Context context, String event, String label) {
        record(event + ":" + label);
    }

    public static void reportError(Context context, Throwable error) {
        record("error:" + error);
    }

    private static synchronized void record(String entry) {
        events.add(entry);
    }

    /** What was recorded so far (for a test's own look). */
    public static synchronized List<String> recordedEvents() {
        return new ArrayList<String>(events);
    }

}
