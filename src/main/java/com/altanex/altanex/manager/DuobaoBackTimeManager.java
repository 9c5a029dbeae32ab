/*
 * Process-wide registry of countdowns, one CountdownTask per listener, all ticking on a single
 * Handler. Starting a countdown replaces any task for the same listener. Cancelling removes both
 * the scheduled callback and the map entry.
 */
package com.altanex.altanex.manager;

import android.os.Handler;

import java.util.HashMap;

public class DuobaoBackTimeManager {

    /**
     * 总控制器
     */
    Handler handler = new Handler();

    /**
     * 计时器集合
     */
    private HashMap<CountdownListener, CountdownTask> timers = new HashMap<>();

    private DuobaoBackTimeManager() {}

    private static DuobaoBackTimeManager instance;

    public static DuobaoBackTimeManager getInstance() {
        if (instance == null) {
            instance = new DuobaoBackTimeManager();
        }
        return instance;
    }

    /**
     * 获取计时器剩余时间
     *
     * @param listener 监听类
     * @return 剩余时间
     */
    public long getRemainingTime(CountdownListener listener) {
        CountdownTask task = timers.get(listener);
        if (task != null) {
            return task.getRemainingMillis();
        }
        return 0;
    }

    /**
     * 启动倒计时时间, 可启动多个
     *
     * @param remainingTime 剩余时间(单位:毫秒)
     * @param listener      监听接口
     */
    public void startCountdown(long remainingTime, CountdownListener listener) {
        // 先取消原来的任务
        cancelCountdown(listener);

        // 启动新的任务
        CountdownTask task = new CountdownTask(this, remainingTime, listener);
        timers.put(listener, task);
        handler.post(task);
    }

    /**
     * 取消倒计时任务
     *
     * @param listener 监听类
     */
    public void cancelCountdown(CountdownListener listener) {
        CountdownTask task = timers.get(listener);
        if (task != null) {
            task.onFinish();
            handler.removeCallbacks(task);
            timers.remove(listener);
        }
    }
}
