/*
 * Runs one countdown owned by DuobaoBackTimeManager. Each run reports the remaining time to the
 * listener, subtracts 1000 ms and reposts itself on the manager's handler one second later, so
 * ticks come from repeated single posts rather than a timer.
 */
package com.altanex.altanex.manager;

import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.TimeUtil;

class CountdownTask implements Runnable {

    final DuobaoBackTimeManager manager;

    /**
     * Counts down by a fixed 1000 per tick, not by measured elapsed time.
     */
    private long remainingMillis;// 剩余毫秒数

    private CountdownListener listener;// 监听器

    public CountdownTask(DuobaoBackTimeManager manager, long millisInFuture, CountdownListener listener) {
        this.manager = manager;
        remainingMillis = millisInFuture;
        this.listener = listener;
    }

    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public long getRemainingMillis() {
        return remainingMillis;
    }

    @Override
    public void run() {
        LogUtil.log("DuobaoBackTimeManager Runnable running ...");
        if (remainingMillis > 0) {
            long days = TimeUtil.getDays(remainingMillis);
            long hours = TimeUtil.getHours(remainingMillis);
            long mins = TimeUtil.getMinutes(remainingMillis);
            long secs = TimeUtil.getSeconds(remainingMillis);
            if (days > 0 || hours > 0 || mins > 0 || secs > 0) {
                // Days are folded into the hour argument as days * 24 + hours.
                listener.onTick(days * 24 + hours, mins, secs);
                remainingMillis -= 1000;
                manager.handler.postDelayed(this, 1000);
            } else {
                listener.onFinish();
                manager.cancelCountdown(listener);
            }
        } else {
            // Non-positive millis finish without rescheduling; the map entry stays until the
            // manager cancels or replaces it.
            onFinish();
        }
    }

}
