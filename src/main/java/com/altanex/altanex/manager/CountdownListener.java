/*
 * Callback for a countdown: repeated ticks carrying the time until it finishes, then one finish
 * notice.
 */
package com.altanex.altanex.manager;

public interface CountdownListener {

    void onTick(long millisUntilFinished, long futureInterval, long milis);

    void onFinish();
}
