/*
 * One scroll step: shows the next entry, then reposts itself, re-reading the interval each time so
 * changes apply from the next step.
 */
package com.altanex.altanex.manager;

class ScrollRunnable implements Runnable {

    final DanmuManager manager;

    ScrollRunnable(DanmuManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.animator.onDelaying();
        manager.handler.postDelayed(manager.runnable, manager.getIntervalMillis());
    }

}
