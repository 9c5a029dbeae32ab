/*
 * Receives the remaining time for each tracked key, and a notice when a countdown has ended.
 */
package com.altanex.altanex.manager;

public interface BacktimeListener {
    void onRemaining(String key, long backTime);
    void onExpired();
}
