package com.altanex.altanex.controlls.login;

class CountdownRunnable implements Runnable {

    final TimeCounterFragment fragment;

    CountdownRunnable(TimeCounterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Seconds left from a 60 second window, measured from the wall clock so delayed ticks
        // don't drift: 61.5 s elapsed gives 60 - 61 = -1 and ends the countdown.
        int seconds = 60 - (int) ((System.currentTimeMillis() - fragment.startTime) / 1000);
        // The label reaches "(0)s" before the button is restored, so the wait runs a little over
        // 60 seconds.
        if (seconds < 0) {
            fragment.stopCountdown();// 倒计时结束
        } else {
            // The next tick is queued before the label is updated; stopCountdown removes it.
            fragment.handler.postDelayed(this, 1000);
            fragment.countdownButton.setText("(" + seconds + ")s");
        }
    }
}
