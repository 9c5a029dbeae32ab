/*
 * Singleton that keeps one countdown item per key and reports every item's remaining time through
 * one listener about once a second. track hands new keys to DuobaoBackTimeManager and restarts
 * known keys from their time left. startTicking and stopTicking only send message codes to
 * TickHandler, which schedules TickRunnable or removes it and cancels every tracked countdown.
 * setListener must come before ticking starts, because TickRunnable calls the listener with no
 * null check. The handler is built in a field initializer, so the first getInstance call needs a
 * thread with a Looper.
 */
package com.altanex.altanex.manager;

import android.os.Handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BacktimeManager {
    private static BacktimeManager instance;
    BacktimeListener listener;
    HashMap<String, BacktimeItem> timers = new HashMap<>();
    Handler handler = new TickHandler(this);
    Runnable tickRunnable = new TickRunnable(this);

    private BacktimeManager() {
    }

    public static BacktimeManager getInstance() {
        if (instance == null) {
            instance = new BacktimeManager();
        }
        return instance;
    }

    public void setListener(BacktimeListener listener) {
        this.listener = listener;
    }

    public void track(String key, Long backtime) {
        if (timers.get(key) == null) {
            BacktimeItem item = new BacktimeItem(key);
            timers.put(key, item);
            DuobaoBackTimeManager.getInstance().startCountdown(backtime, item);
        } else {
            // A known key keeps its item, and its countdown restarts from its remaining time, so
            // the backtime argument is ignored here.
            CountdownListener point = timers.get(key);
            long remaining = DuobaoBackTimeManager.getInstance().getRemainingTime(point);
            DuobaoBackTimeManager.getInstance().startCountdown(remaining, point);
        }
    }

    public void startTicking() {
        handler.sendEmptyMessage(1602011936);
    }

    public void stopTicking() {
        handler.sendEmptyMessage(1602011937);
    }

    public void clearAll() {
        Iterator<Map.Entry<String, BacktimeItem>> iterator = timers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, BacktimeItem> entry = iterator.next();
            BacktimeItem value = entry.getValue();
            DuobaoBackTimeManager.getInstance().cancelCountdown(value);
        }
        timers.clear();
    }
}
