/*
 * Times one watching segment at a time. recordResume marks the start, and recordStop reports the
 * whole seconds since then with the video path and resets. release drops a running segment without
 * reporting it.
 */
package com.altanex.altanex.manager;

import android.content.Context;

import com.altanex.altanex.util.AnalyticsUtil;

/**
 * 直播观看时长统计：恢复播放时开始计时，停止时把本段观看秒数连同播放地址上报
 */
public class LiveStatManager {
    private static LiveStatManager instance;
    // 本段观看开始的时间，0表示当前没有在计时
    private long resumeTime;

    public static synchronized LiveStatManager getInstance() {
        if (instance == null) {
            instance = new LiveStatManager();
        }
        return instance;
    }

    public void recordResume() {
        // Calling again before recordStop moves the start, and the earlier time is not counted.
        resumeTime = System.currentTimeMillis();
    }

    public void recordStop(Context context, String videoPath) {
        if (resumeTime > 0) {
            // Integer division truncates, so 2500 ms reports 2 seconds.
            long seconds = (System.currentTimeMillis() - resumeTime) / 1000;
            AnalyticsUtil.onEventWithLabel("live_watch", videoPath + "," + seconds);
            resumeTime = 0;
        }
    }

    public void release() {
        resumeTime = 0;
    }
}
