/*
 * No-op listener for countdowns that need no callbacks; CountdownTask calls onTick without
 * checking for null.
 */
package com.altanex.altanex.manager;

/**
 * @class EmptyCountdownListener 倒计时空的回调监听
 */
public class EmptyCountdownListener implements CountdownListener {

    @Override public void onTick(long hours, long minutes, long seconds) {

    }

    @Override public void onFinish() {

    }

}
