/*
 * One poll step: runs the current action if any, then reposts itself after 200 ms, so the loop
 * continues until its callbacks are removed.
 */
package com.altanex.altanex.manager;

class PollRunnable implements Runnable {

    final PollingController poller;

    PollRunnable(PollingController poller) {
        this.poller = poller;
    }

    @Override
    public void run() {
        if (poller.actionListener != null) {
            poller.actionListener.onAction();
        }
        poller.handler.postDelayed(poller.pollRunnable, 200L);
    }
}
