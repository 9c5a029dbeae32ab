/*
 * Background counter for VoiceRecorder: until stop is called, it adds one second, publishes the
 * count and then sleeps a second. On the main thread, each update hands the count to the
 * recorder's listener.
 */
package com.altanex.altanex.media;

import android.os.AsyncTask;

import com.altanex.altanex.util.LogUtil;

class RecordTimeTask extends AsyncTask<Void, Void, Void> {
    final VoiceRecorder recorder;
    private boolean stopped = false;
    private int seconds = 0;

    RecordTimeTask(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    protected Void doInBackground(Void... params) {
        while (!stopped) {
            LogUtil.log("CheckRecordTimeTask runnable run....");
            try {
                // The count goes up before the sleep, so the listener gets 1 as soon as recording
                // starts and 2 about a second later.
                seconds++;
                publishProgress();
                Thread.sleep(1 * 1000);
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
        recorder.listener.onTime(seconds);
    }
}
