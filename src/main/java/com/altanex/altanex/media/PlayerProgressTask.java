/*
 * Background loop that publishes a progress update about every 300 ms until stop is called. On the
 * main thread, each update reads the player's current position and duration and passes them to the
 * player's current callback, but only while audio is playing. Pausing therefore produces no
 * reports even before the task ends.
 */
package com.altanex.altanex.media;

import android.os.AsyncTask;
import android.util.Log;

class PlayerProgressTask extends AsyncTask<Void, Void, Void> {
    final VoicePlayer player;
    private boolean stopped = false;

    PlayerProgressTask(VoicePlayer player) {
        this.player = player;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // VoicePlayer calls cancel(false), which does not interrupt the sleep, so only the stopped
        // flag ends this loop.
        while (!stopped) {
            Log.d("VoicePlayerManager", "CheckPlayerTask runnable run....");
            try {
                publishProgress();
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        if (player.player != null && player.player.isPlaying()) {
            int currentPosition = player.player.getCurrentPosition();
            int druation = player.player.getDuration();
            player.listener.onPlaying(currentPosition, druation);
        }
    }
}
