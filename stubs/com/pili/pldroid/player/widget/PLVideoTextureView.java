// Stand-in for the Pili player: the video view; it draws nothing and passes calls to its PLMediaPlayer.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoTextureView extends FrameLayout {
    private final PLMediaPlayer player = new PLMediaPlayer();
    private int aspectRatio;

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The ratio is only stored; nothing is drawn, so unlike the library it shapes no video on
     * screen.
     */
    public void setDisplayAspectRatio(int ratio) { aspectRatio = ratio; }
    public void setBufferingIndicator(View view) { player.setBufferingIndicator(view); }

    public void setAVOptions(AVOptions options) { player.setAVOptions(options); }
    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) { player.setOnPreparedListener(l); }
    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) { player.setOnCompletionListener(l); }
    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) { player.setOnErrorListener(l); }
    public void setOnInfoListener(PLMediaPlayer.OnInfoListener l) { player.setOnInfoListener(l); }

    public void setVideoPath(String path) {
        player.setDataSource(path);
        player.prepareAsync();
    }

    public void start() { player.start(); }
    public void pause() { player.pause(); }
    public void stopPlayback() { player.stop(); }
    public boolean isPlaying() { return player.isPlaying(); }
    public long getCurrentPosition() { return player.getCurrentPosition(); }
    public long getDuration() { return player.getDuration(); }
    public void seekTo(long ms) { player.seekTo(ms); }
}
