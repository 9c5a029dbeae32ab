/*
 * Countdown listener that only carries a string key naming a tracked countdown; its tick and
 * finish callbacks do nothing.
 */
package com.altanex.altanex.manager;

public class BacktimeItem extends EmptyCountdownListener {

    public String key;

    public BacktimeItem(String pid) {
        this.key = pid;
    }

    @Override
    public void onTick(long millisUntilFinished, long futureInterval, long milis) {

    }

    @Override
    public void onFinish() {

    }
}
