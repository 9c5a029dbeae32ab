// Stand-in for the Pili player: a player that renders nothing and reports states.
package com.pili.pldroid.player;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;

/**
 * A player that renders nothing. A path with a scheme or an existing file prepares (then reports
 * rendering start); any other path reports ERROR_CODE_INVALID_URI. Callbacks arrive on the main
 * thread; the position moves only by seekTo, the duration is unknown (0).
 */
public class PLMediaPlayer {
    public interface OnPreparedListener { void onPrepared(PLMediaPlayer player); }
    public interface OnCompletionListener { void onCompletion(PLMediaPlayer player); }
    public interface OnErrorListener { boolean onError(PLMediaPlayer player, int errorCode); }
    public interface OnInfoListener { boolean onInfo(PLMediaPlayer player, int what, int extra); }

    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int ERROR_CODE_INVALID_URI = -2;
    public static final int ERROR_CODE_404_NOT_FOUND = -5;
    public static final int ERROR_CODE_CONNECTION_REFUSED = -111;
    public static final int ERROR_CODE_CONNECTION_TIMEOUT = -110;
    public static final int ERROR_CODE_EMPTY_PLAYLIST = -541478725;
    public static final int ERROR_CODE_STREAM_DISCONNECTED = -11;
    public static final int ERROR_CODE_IO_ERROR = -5000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AVOptions options = new AVOptions();
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private String path;
    private boolean prepared;
    private boolean playing;
    private boolean startWhenPrepared;
    private View bufferingIndicator;
    private long position;

    public void setAVOptions(AVOptions options) { this.options = options == null ? new AVOptions() : options; }
    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }

    /** Shown while a source prepares, hidden once it is ready or has failed. */
    public void setBufferingIndicator(View view) { bufferingIndicator = view; }

    public void setDataSource(String newPath) {
        path = newPath;
        prepared = false;
        playing = false;
        startWhenPrepared = false;
        position = 0;
    }

    private void showIndicator(boolean show) {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Prepares the source in the background and reports the outcome on the main thread. */
    public void prepareAsync() {
        final String p = path;
        showIndicator(true);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (p == null || !p.equals(path)) {
                    return;
                }
                showIndicator(false);
                // A path passes on its form alone and no connection is made, so the 404, refused,
                // timeout, disconnect and IO codes are never reported here.
                if (!(p.contains("://") || new File(p).isFile())) {
                    if (onError != null) onError.onError(PLMediaPlayer.this, ERROR_CODE_INVALID_URI);
                    return;
                }
                prepared = true;
                boolean auto = options.getInteger(AVOptions.KEY_START_ON_PREPARED, 1) != 0;
                if (onPrepared != null) onPrepared.onPrepared(PLMediaPlayer.this);
                if (auto || startWhenPrepared) start();
            }
        });
    }

    /** Before the source is prepared this only asks for playback to start once it is. */
    public void start() {
        if (!prepared) {
            startWhenPrepared = path != null;
            return;
        }
        if (playing) {
            return;
        }
        playing = true;
        if (onInfo != null) onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    public void pause() {
        playing = false;
        startWhenPrepared = false;
    }

    public void stop() {
        playing = false;
        prepared = false;
        startWhenPrepared = false;
        path = null;
    }

    public boolean isPlaying() { return playing; }
    /**
     * Does not advance while playing; only seekTo changes it, unlike the real player.
     */
    public long getCurrentPosition() { return position; }
    /**
     * Always 0 here; the real player reports the stream's length once prepared.
     */
    public long getDuration() { return 0; }
    public void seekTo(long ms) { position = Math.max(0, ms); }

}
