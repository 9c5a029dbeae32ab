/*
 * Singleton wrapper around one MediaPlayer that plays one audio source at a time and forwards
 * events to the caller's PlayerCallback. play works as a toggle: while audio plays, it pauses and
 * rewinds instead of starting the new source; otherwise it resets the player, sets the source and
 * prepares it asynchronously. MediaPlayer then calls onPrepared, which starts playback and a
 * PlayerProgressTask; pause and onCompletion stop that task. The task reads the listener field on
 * every update, so each play call changes who receives progress.
 */
package com.altanex.altanex.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.altanex.altanex.util.StringUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoicePlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private String voiceSource;
    MediaPlayer player;
    PlayerCallback listener;
    /**
     * Holds the current progress task; starting a new one first stops the previous task.
     */
    private PlayerProgressTask progressTask;

    private static VoicePlayer instance;
    /**
     * A cached pool gives each progress loop its own thread, so it does not block the serial
     * executor that AsyncTask uses by default.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    private VoicePlayer() {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(false);
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(this);

        // Default callback, so events that arrive before the first play call are only logged.
        listener = new LoggingPlayerCallback(this);
    }

    public static VoicePlayer getInstance() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    private void startProgressTask() {
        if (progressTask != null) {
            progressTask.stop();
            if (!progressTask.isCancelled()) {
                progressTask.cancel(false);
            }
        }
        progressTask = new PlayerProgressTask(this);
        progressTask.executeOnExecutor(executor);
    }

    private void stopProgressTask() {
        if (progressTask != null) {
            progressTask.stop();
            if (!progressTask.isCancelled()) {
                progressTask.cancel(false);
            }
        }
    }

    public void play(String voiceSource, PlayerCallback callback) {
        Log.d("VoicePlayerManager", "voiceSource=" + voiceSource);
        Log.d("VoicePlayerManager", "mVoiceSource=" + this.voiceSource);
        // A source that StringUtils.isEmpty rejects is ignored, and the previous callback and
        // source stay in place.
        if (!StringUtils.isEmpty(voiceSource)) {
            this.listener = callback;
            this.voiceSource = voiceSource;
            // A call made while audio plays only stops it, even when voiceSource names another
            // file; that file is stored but plays only on the next call.
            if (player.isPlaying()) {
                player.pause();
                player.seekTo(0);
                listener.onPause();
                stopProgressTask();
            } else {
                // reset returns the player to the idle state that setDataSource requires after
                // earlier playback.
                player.reset();
                try {
                    player.setDataSource(this.voiceSource);
                    player.prepareAsync();
                    // This reports that preparation has begun; playback actually starts later, in
                    // onPrepared(MediaPlayer). If setDataSource or prepareAsync throws, the error
                    // is only printed, and the callback has already been replaced.
                    listener.onPrepared();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
            // Rewinding makes pause act as a stop: playback cannot resume from the paused point.
            player.seekTo(0);
            listener.onPause();
            stopProgressTask();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.d("VoicePlayerManager", "onCompletion");
        // Resetting after completion leaves the player idle, so the next play can set a new
        // source.
        mediaPlayer.reset();
        stopProgressTask();
        listener.onPlayCompletion();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        Log.d("VoicePlayerManager", "onPrepared");
        mediaPlayer.start();
        startProgressTask();
        listener.onStart();
    }
}
