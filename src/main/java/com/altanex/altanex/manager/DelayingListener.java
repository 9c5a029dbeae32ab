/*
 * Called by ScrollRunnable once per scroll interval.
 */
package com.altanex.altanex.manager;

interface DelayingListener {

    void onDelaying();

}
