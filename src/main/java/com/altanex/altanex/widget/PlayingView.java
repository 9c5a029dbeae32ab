/*
 * Plays one voice clip. The caller sets voice and activity. play then shows the speaker's round
 * head picture, prepares a MediaPlayer on the voice source, starts it, and launches a ProgressTask
 * that receives this view. stop releases the player and resets the image, isPlaying reports the
 * player's state, and startLoading replaces any LoadTask with a new one.
 */
package com.altanex.altanex.widget;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.altanex.altanex.R;
import com.altanex.altanex.api.responseapi.Voice;
import com.altanex.altanex.util.CircleTransform;
import com.altanex.altanex.util.ImageShape;
import com.altanex.altanex.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * 播放的voice
 */
public class PlayingView extends RelativeLayout {
	
	//---语音对象
	public Voice voice;
	
	//---播放者
	public MediaPlayer player;
	
	//--播放的label
	public String voiceLabel;
	
	//---播放按钮
	public ImageView playingImage;
	
	//--播放长度
	public float duration;
	
	//--圆弧
	public Arcs arcsView;
	
	//---进度任务
	public ProgressTask progressTask;
	
	//--加载任务
	public LoadTask loadTask;
	
	//--对应的activity;
	public Activity activity;


	public PlayingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public PlayingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public PlayingView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.include_playing,
				this);
		// Length in milliseconds of the last prepared voice, or 0 until play succeeds.
		duration = 0;
		playingImage = (ImageView) this.findViewById(R.id.playing);
		arcsView = (Arcs) this.findViewById(R.id.arcs);
	}
	

	
	/**
	 * 停止进度计时器
	 */
	private void stopProgress(){
		// Cancels and drops any running progress task and hides the arcs, and it also works when
		// no task exists.
		if(this.progressTask != null){
			this.progressTask.cancel(true);
		}
		this.progressTask = null;
		this.arcsView.setVisibility(View.INVISIBLE);
	}
	
	
	/**
	 * 开始播放
	 */
	public final void play(){

		this.playingImage.setImageResource(R.drawable.pai9_playing_head);
		this.playingImage.setBackgroundResource(R.drawable.pai9_playing_headbg);
		// The head picture is loaded only when headPic is non-empty; otherwise the playing head
		// drawable set above stays.
		if(!StringUtils.isEmpty(this.voice.user.headPic)){
			Picasso.with(getContext())
			.load(this.voice.user.headPic)
			.transform(new CircleTransform(ImageShape.Round))
			.fit()
			.into(this.playingImage);
		}

		//--初始化MediaPlayer
		try {
			player = new MediaPlayer();
			player.setDataSource(voice.voice);
			// prepare is synchronous, so the call blocks until the source is ready, and
			// getDuration is valid right after it.
			player.prepare();
			this.duration = player.getDuration();
			player.setVolume(1, 1);
			player.start();
			// Any earlier progress task is stopped before the new one starts, so at most one runs
			// per view.
			this.stopProgress();
			this.progressTask = new ProgressTask(this, activity);
			this.progressTask.execute();
			player.setOnCompletionListener(new PlaybackCompletionListener(this));
		} catch (IOException e) {
			Log.w("PlayingView", "voice could not be played", e);
			// On failure the half-built player is released and cleared, progress stops and the
			// ready image returns, so isPlaying then reports false.
			player.release();
			player = null;
			this.stopProgress();
			this.playingImage.setImageResource(R.drawable.pai9_playing_ready);
		}
	}
	
	
	public final boolean isPlaying(){
		if(this.player != null){
			return this.player.isPlaying();
		}
		return false;
	}
	
	/**
	 * 停止播放
	 */
	public final void stop(){
		// The null check lets stop run when nothing is playing or play failed, and the image reset
		// below happens either way.
		if(this.player != null){
			this.player.stop();
			this.player.release();
			this.player = null;
		}
		this.stopProgress();
		this.playingImage.setImageResource(R.drawable.pai9_playing_ready);
		this.playingImage.setBackgroundResource(R.drawable.pai9_playing_headbg);
	}
	
	/**
	 * 开始加载
	 */
	public final void startLoading(){
		// Any previous load task is cancelled first, so each view keeps at most one.
		if(this.loadTask != null){
			this.loadTask.cancel(true);
		}
		this.loadTask = null;
		this.loadTask = new LoadTask(this, activity);
		this.loadTask.execute();
	}

	
	
	

}
