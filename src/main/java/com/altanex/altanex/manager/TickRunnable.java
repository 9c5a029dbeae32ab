/*
 * Once per second, asks DuobaoBackTimeManager for each tracked item's remaining time and reports
 * it to BacktimeManager's listener, rescheduling itself until TickHandler removes it.
 */
package com.altanex.altanex.manager;

import com.altanex.altanex.util.LogUtil;

import java.util.Iterator;
import java.util.Map;

class TickRunnable implements Runnable {
    final BacktimeManager manager;

    TickRunnable(BacktimeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        LogUtil.log("Runnable...DuobaoBacktimeArrayManager");
        Iterator<Map.Entry<String, BacktimeItem>> iterator = manager.timers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, BacktimeItem> entry = iterator.next();
            BacktimeItem value = entry.getValue();
            String key = value.key;
            long remaining = DuobaoBackTimeManager.getInstance().getRemainingTime(value);
            // Only a remaining time of exactly zero counts as expired. The entry is removed
            // through the iterator, which avoids ConcurrentModificationException during the loop.
            if (remaining != 0) {
                manager.listener.onRemaining(key, remaining);
            } else {
                manager.listener.onExpired();
                iterator.remove();
            }
        }
        // The run reschedules itself even when no timers remain.
        manager.handler.postDelayed(this, 1000);
    }
}
