/*
 * VoicePlayer's constructor installs this callback, so until play supplies another one, progress
 * is only logged and every other event is ignored.
 */
package com.altanex.altanex.media;

import android.util.Log;

class LoggingPlayerCallback extends PlayerCallbackAdapter {
    final VoicePlayer player;

    LoggingPlayerCallback(VoicePlayer player) {
        this.player = player;
    }

    @Override
    public void onPlaying(int currentPosition, int duration) {
        Log.d("VoicePlayerManager", "position position=" + currentPosition + ",druation=" + duration);
    }
}
