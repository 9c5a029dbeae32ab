/*
 * Countdown service on the main thread. subscribe registers a TimeEntry with its listener, reports
 * the current value at once and starts a one-second tick if none was running. Each tick subtracts
 * 1000 from every entry's time, finishes and removes entries that reach zero or below, and posts
 * itself again while any remain. Entries are matched by identity, since TimeEntry does not
 * override equals.
 */
package com.altanex.altanex.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 倒计时: 订阅的每个 TimeEntry 每秒减去 1000 毫秒并通知它的监听者, 到 0 时标记结束、通知完成并取消订阅.
 */
public class TimeManager {

    public static class TimeEntry {
        public long time;
        public boolean finished;

        public TimeEntry(long time) {
            this.time = time;
        }
    }

    public interface TimeListener {
        void onTimeNext(TimeEntry entry);

        void onTimeCompleted();
    }

    private static TimeManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TimeEntry, TimeListener> entries = new LinkedHashMap<TimeEntry, TimeListener>();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Iterates over a copy because finished entries are removed during the loop, and
            // listeners may subscribe or unsubscribe from inside their callbacks.
            for (Map.Entry<TimeEntry, TimeListener> item : new LinkedHashMap<TimeEntry, TimeListener>(entries).entrySet()) {
                TimeEntry entry = item.getKey();
                entry.time -= 1000;
                // Example: a time of 1500 becomes 500 and is reported; on the next tick it becomes
                // -500, is clamped to 0 and completed.
                if (entry.time <= 0) {
                    entry.time = 0;
                    entry.finished = true;
                    entries.remove(entry);
                    item.getValue().onTimeCompleted();
                } else {
                    item.getValue().onTimeNext(entry);
                }
            }
            if (!entries.isEmpty()) {
                // Clears any pending post first, so only one tick chain is ever queued.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static synchronized TimeManager getInstance() {
        if (null == instance) {
            instance = new TimeManager();
        }
        return instance;
    }

    public void subscribe(TimeEntry entry, TimeListener listener) {
        // Subscribing an entry that is already present replaces its listener without posting a
        // second tick, because the map was not empty.
        boolean idle = entries.isEmpty();
        entries.put(entry, listener);
        listener.onTimeNext(entry);
        if (idle) {
            handler.postDelayed(tick, 1000);
        }
    }

    public void unsubscribe(TimeEntry entry, TimeListener listener) {
        entries.remove(entry);
        if (entries.isEmpty()) {
            handler.removeCallbacks(tick);
        }
    }
}
