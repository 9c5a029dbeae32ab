/*
 * Empty versions of every callback except onPlaying, which subclasses must still supply; they
 * override only the events they need.
 */
package com.altanex.altanex.media;

public abstract class PlayerCallbackAdapter implements PlayerCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onPlayCompletion() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onPause() {
    }
}
