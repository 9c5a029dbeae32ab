/*
 * Drives the fragment's countdown display. Each onTick writes the given hour, minute and second
 * into three text views. onFinish sets all three to 0 and the state label to 结束.
 */
package com.altanex.altanex.controlls.main.discover;

import com.altanex.altanex.controlls.main.discover.PaimaiDetailActivity.PaimaiDetailFragment;
import com.altanex.altanex.manager.CountdownListener;
import com.altanex.altanex.util.LogUtil;

class TimerRefreshCallback implements CountdownListener {
    final PaimaiDetailFragment fragment;

    TimerRefreshCallback(PaimaiDetailFragment paimaiDetailFragment) {
        this.fragment = paimaiDetailFragment;
    }

    @Override
    public void onFinish() {
        LogUtil.debug("TimerRefreshCallback stoped");
        // Both callbacks check isActivityAlive before touching views, so ticks that arrive after
        // the activity is gone only write the debug log.
        if (this.fragment.isActivityAlive()) {
            this.fragment.hourView.setText("0");
            this.fragment.minView.setText("0");
            this.fragment.secondView.setText("0");
            this.fragment.stateTextView.setText("结束");
        }
    }

    @Override
    public void onTick(long hour, long minute, long second) {
        LogUtil.debug("TimerRefreshCallback delaying hour=" + hour + ",min=" + minute + ",second=" + second);
        if (this.fragment.isActivityAlive()) {
            // Numbers are shown without zero padding: 5 minutes is displayed as 5, not 05.
            this.fragment.hourView.setText("" + hour);
            this.fragment.minView.setText("" + minute);
            this.fragment.secondView.setText("" + second);
        }
    }
}
