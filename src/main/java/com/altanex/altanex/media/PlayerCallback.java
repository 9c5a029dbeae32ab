/*
 * Events VoicePlayer reports: preparing, start, position updates, pause and completion.
 */
package com.altanex.altanex.media;

public interface PlayerCallback {
    void onStart();

    void onPlayCompletion();

    void onPlaying(int currentPosition, int duration);

    void onPrepared();

    void onPause();
}
