/*
 * Runs repeating tasks on the main thread. schedule posts a DelayTask after its interval, and each
 * run calls onDelaying and then posts itself again on the shared Handler. The scheduled flag, set
 * by schedule and cleared by cancel, stops a run that was already taken from the queue from
 * rescheduling itself.
 */
package com.altanex.altanex.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上的定时任务: schedule 之后每隔 DelayTask 的间隔调用一次 onDelaying(), 直到 cancel.
 */
public class TaskScheduler {

    public static abstract class DelayTask implements Runnable {
        private final long intervalMillis;
        private boolean scheduled;

        public DelayTask(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        public abstract void onDelaying();

        @Override
        public void run() {
            // A run that was already under way when cancel cleared the flag returns here instead
            // of calling onDelaying and posting again.
            if (!scheduled) {
                return;
            }
            onDelaying();
            getInstance().handler.postDelayed(this, intervalMillis);
        }
    }

    private static TaskScheduler instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TaskScheduler getInstance() {
        if (null == instance) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    public void schedule(DelayTask task) {
        // Removing first means that scheduling the same task twice restarts its interval instead
        // of running two chains side by side.
        handler.removeCallbacks(task);
        task.scheduled = true;
        handler.postDelayed(task, task.intervalMillis);
    }

    public void cancel(DelayTask task) {
        task.scheduled = false;
        handler.removeCallbacks(task);
    }
}
