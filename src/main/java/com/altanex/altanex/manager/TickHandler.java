/*
 * Turns BacktimeManager's two message codes into actions: one posts the tick runnable; the other
 * removes pending ticks and cancels every tracked countdown.
 */
package com.altanex.altanex.manager;

import android.os.Handler;
import android.os.Message;

class TickHandler extends Handler {
    final BacktimeManager manager;

    TickHandler(BacktimeManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1602011936) {
            post(manager.tickRunnable);
        } else if (msg.what == 1602011937) {
            removeCallbacks(manager.tickRunnable);
            manager.clearAll();
        }
    }
}
