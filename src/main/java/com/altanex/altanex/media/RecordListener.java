package com.altanex.altanex.media;

public interface RecordListener {
    void onError();

    /**
     * seconds counts whole seconds since recording began, starting at 1.
     */
    void onTime(int seconds);
}
