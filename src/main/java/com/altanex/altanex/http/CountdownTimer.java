/*
 * Repeats one request on the main thread. start posts run at once, and each run sends the request
 * with the current params and schedules itself again after intervalMillis. For example, 5000 gives
 * requests at about 0, 5 and 10 seconds. stop clears the flag and the pending post, and
 * updateParams takes effect on the next run.
 */
package com.altanex.altanex.http;

import android.os.Handler;
import android.os.Looper;

import com.altanex.altanex.api.endpoint.ApiAction;

import org.json.JSONObject;

/**
 * 定时刷新: start() 之后每隔 intervalMillis 发一次同样的请求 (参数可用 updateParams 更换), 直到 stop().
 */
public class CountdownTimer implements Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private JSONObject params;
    private final ApiAction action;
    private final HttpResponseListener listener;
    private final long intervalMillis;
    private boolean running;

    public CountdownTimer(JSONObject params, ApiAction action, HttpResponseListener listener, long intervalMillis) {
        this.params = params;
        this.action = action;
        this.listener = listener;
        this.intervalMillis = intervalMillis;
    }

    public void updateParams(JSONObject params) {
        this.params = params;
    }

    public void start() {
        // Removing first keeps a second start from running two chains side by side.
        handler.removeCallbacks(this);
        running = true;
        handler.post(this);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        JsonRequest.post(action, params, listener);
        handler.postDelayed(this, intervalMillis);
    }
}
