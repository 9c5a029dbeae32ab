/*
 * Singleton that records to a file with one MP3Recorder and counts elapsed seconds with a
 * RecordTimeTask that reports to the caller's RecordListener. start sets the target file and
 * starts the recorder, then the counter; stop ends both. If setting up or starting the recorder
 * throws IOException, the listener gets onError and no counter starts.
 */
package com.altanex.altanex.media;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoiceRecorder {
    MP3Recorder recorder;
    RecordListener listener;

    private static VoiceRecorder instance;
    private ExecutorService executor = Executors.newCachedThreadPool();
    private RecordTimeTask timeTask;

    private VoiceRecorder() {
        recorder = new MP3Recorder();
    }

    public static VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder();
        }
        return instance;
    }

    private void startTimeTask() {
        if (timeTask != null) {
            timeTask.stop();
            if (!timeTask.isCancelled()) {
                timeTask.cancel(false);
            }
        }
        timeTask = new RecordTimeTask(this);
        timeTask.executeOnExecutor(executor);
    }

    private void stopTimeTask() {
        if (timeTask != null) {
            timeTask.stop();
            if (!timeTask.isCancelled()) {
                timeTask.cancel(false);
            }
        }
        // Clearing the reference makes a repeated stop skip the task calls; startTimeTask still
        // stops any task left over from before.
        timeTask = null;
    }

    public void start(String filePath, RecordListener listener) {
        this.listener = listener;
        try {
            recorder.setRecordFile(new File(filePath));
            recorder.start();
            startTimeTask();
        } catch (IOException e) {
            e.printStackTrace();
            this.listener.onError();
        }
    }

    public void stop() {
        recorder.stop();
        stopTimeTask();
    }

}
