/*
 * Hosts one of two player screens, a live-stream viewer or a recorded playback, picked in
 * initViews from the FromType extra that handleIntent reads. Both fragments share a base that sets
 * up the PLVideoTextureView, its loading indicator, the barrage listener and player error
 * handling. Each subclass's data provider fills a model, and setupDataView hands its URL to
 * startPlayback. Exiting goes exitActivity, then the fragment's handleClose, then closeLive, so
 * the fragment can consume or finish the exit. The viewer re-checks the stream state when playback
 * completes; the playback fragment tracks progress with a timer and keeps its position across
 * pause and resume.
 */
package com.altanex.altanex.controlls.live.rtmpviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.altanex.altanex.R;
import com.altanex.altanex.gallery.ReportType;
import com.altanex.altanex.controlls.JPushActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.NetworkUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.manager.BarrageManager;
import com.altanex.altanex.manager.LiveStatManager;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.manager.TaskScheduler;
import com.altanex.altanex.models.live.LiveBaseModel;
import com.altanex.altanex.models.live.LivePlaybackModel;
import com.altanex.altanex.models.live.LiveViewerModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.live.LivePlaybackProvider;
import com.altanex.altanex.providers.live.LiveViewProvider;
import com.altanex.altanex.view.CommonLoadingView;
import com.altanex.altanex.view.DanmuGiftView;
import com.altanex.altanex.view.live.ControlWidget1;
import com.altanex.altanex.view.live.ControlWidget2;
import com.altanex.altanex.view.live.ControlWidgetBase;
import com.altanex.altanex.view.live.PlaybackWidget1;
import com.altanex.altanex.view.live.PlaybackWidget2;
import com.altanex.altanex.view.winedetail.ShareWindowView;

import java.util.Locale;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

/**
 * The activity itself only keeps the screen awake, picks the fragment and routes exits through it.
 */
public class LiveViewersActivity extends JPushActivity {

	/**
	 * Serialized into the intent under "activity.intent.type.from" and used to choose which
	 * fragment to create.
	 */
	public enum FromType {
		Viewer, Playback
	}

	/**
	 * Set in handleIntent and read in initViews, so the intent must be handled before the views
	 * are built.
	 */
	private FromType fromType;
	private LivePlayBaseFragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 防止屏幕超时自动变黑屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void handleIntent(Intent istIntent) {
		super.handleIntent(istIntent);
		fromType = (FromType) istIntent.getSerializableExtra("activity.intent.type.from");
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Both fragments draw their own controls, so the shared action bar is hidden.
		getPai9ActionBar().setVisibility(View.GONE);
		if (fromType == FromType.Viewer) {
			currentFragment = new LiveViewerFragment();
		} else if (fromType == FromType.Playback) {
			currentFragment = new LivePlaybackFragment();
		}
		addFragmentToContainer( currentFragment);
	}

	/**
	 * Exits are handed to the fragment rather than closing at once, so the viewer fragment can
	 * first dismiss an active widget state.
	 */
	@Override
	public void exitActivity() {
		currentFragment.handleClose(this);
	}

	/**
	 * Calls the base exit directly; fragments must use this and not exitActivity, which would
	 * route straight back into handleClose.
	 */
	public void closeLive() {
		super.exitActivity();
	}

	/**
	 * Shared player setup for both screens: subclasses give the layout, loading text and data
	 * provider, then call startPlayback from setupDataView once their model is loaded.
	 */
	public abstract static class LivePlayBaseFragment extends PageDataFragment implements PLMediaPlayer.OnCompletionListener,
			PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnInfoListener, PLMediaPlayer.OnPreparedListener, BarrageManager.BarrageListener {

		/**
		 * Read from the "live.id" extra; subclasses pass it to their provider in onCreate, so it
		 * must be set by then.
		 */
		protected String liveId;
		// view
		protected PLVideoTextureView videoView;
		protected CommonLoadingView loadingView;
		protected View bufferingView;
		protected DanmuGiftView danmuView;
		// logic
		protected String videoPath;

		@Override
		protected void handleIntent(Intent intent) {
			liveId = intent.getStringExtra("live.id");
		}

		@Override
		protected void initViews(ViewGroup container, Bundle savedInstanceState) {
			danmuView = (DanmuGiftView) rootView.findViewById(R.id.danmugiftview);
			videoView = (PLVideoTextureView) rootView.findViewById(R.id.liveviewer_plVideoTextureView);
			videoView.setDisplayAspectRatio(2);

			loadingView = (CommonLoadingView) rootView.findViewById(R.id.liveviewer_loading);
			loadingView.setLoadingString(this.getLoadingMessage());
			// The loading view doubles as the player's buffering indicator until a playback seek
			// replaces it.
			videoView.setBufferingIndicator(loadingView);
			bufferingView = rootView.findViewById(R.id.liveviewer_control_buffing);
		}
		
		protected abstract String getLoadingMessage();
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Registered here and removed in onDestroy, so every barrage the manager emits while
			// the fragment lives becomes a gift animation in danmuView.
			BarrageManager.getInstance().addListener(this); // 弹幕监听
		}

		@Override
		public void onBarrage(LivePlaybackModel.BarragesEntity barrage) {
			danmuView.addGiftAnim(barrage);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			BarrageManager.getInstance().removeListener(this);
			videoView.stopPlayback();
		}

		/**
		 * Builds AVOptions before setting the path. Stream URLs get a 10,000 ms frame timeout and
		 * the live-streaming flag; other URLs keep the defaults. The codec choice comes from the
		 * hosting activity's "mediaCodec" extra, default 0. With start-on-prepared set to 0 the
		 * player does not begin on its own when ready, so the viewer's onPrepared calls start
		 * itself. All four listeners are this fragment.
		 */
		protected void startPlayback(String url) {
			// 获取播放地址
			videoPath = url;
			LogUtil.log("mVideoPath=" + videoPath);
			AVOptions options = new AVOptions();
			// the unit of timeout is ms
			if (isStreamUrl(videoPath)) { // 如果是直播源才需要设置参数
				options.setInteger(AVOptions.KEY_GET_AV_FRAME_TIMEOUT, 10 * 1000);
				// "1" means live-streaming, "0" means normal video
				options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
			}
			// 使用硬解还是软解
			int codec = getActivity().getIntent().getIntExtra("mediaCodec", 0);
			options.setInteger(AVOptions.KEY_MEDIACODEC, codec);
			// 准备完成后不自动播放
			options.setInteger(AVOptions.KEY_START_ON_PREPARED, 0);

			videoView.setAVOptions(options);
			videoView.setOnInfoListener(this);
			videoView.setOnCompletionListener(this);
			videoView.setOnErrorListener(this);
			videoView.setOnPreparedListener(this);

			videoView.setVideoPath(videoPath);
			videoView.start();
		}

		private boolean isStreamUrl(String url) {
			return (url.startsWith("rtmp://"))
					|| (url.startsWith("http://") && url.endsWith(".m3u8"))
					|| (url.startsWith("http://") && url.endsWith(".flv"));
		}

		/**
		 * Each known error code gets its own toast asking the user to re-enter the room, and any
		 * other code gets a generic one. The activity is then finished in every case, and
		 * returning true tells the player the error was handled.
		 */
		@Override
		public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
			LogUtil.log("PLMediaPlayer onError errorCode=" + errorCode);
			switch (errorCode) {
			case PLMediaPlayer.ERROR_CODE_INVALID_URI:
				ToastUtil.showError("无效的 URL,请重新进入直播间");
				break;
			case PLMediaPlayer.ERROR_CODE_404_NOT_FOUND:
				ToastUtil.showError("播放资源不存在,请重新进入直播间");
				break;
			case PLMediaPlayer.ERROR_CODE_CONNECTION_REFUSED:
				ToastUtil.showError("服务器拒绝连接,请重新进入直播间");
				break;
			case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
				ToastUtil.showError("连接超时,请重新进入直播间");
				break;
			case PLMediaPlayer.ERROR_CODE_EMPTY_PLAYLIST:
				ToastUtil.showError("空的播放列表,请重新进入直播间");
				break;
			case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
				ToastUtil.showError("与服务器连接断开,请重新进入直播间");
				break;
			case PLMediaPlayer.ERROR_CODE_IO_ERROR: // Network error
				ToastUtil.showError("网络异常，请重新进入直播间");
				break;
			default:
				ToastUtil.showError("未知错误,");
				break;
			}
			finishActivity();
			return true;
		}

		/**
		 * Implementations decide whether a close request exits; they exit by calling
		 * activity.closeLive.
		 */
		protected abstract void handleClose(LiveViewersActivity activity);
	}

	/**
	 * Plays a recorded broadcast with pause, seek and a progress display, and resumes from the
	 * saved position after the fragment pauses.
	 */
	public static class LivePlaybackFragment extends LivePlayBaseFragment {

		/**
		 * The same provider instance is returned by createDataProvider and later read for the
		 * model, share text and wine window.
		 */
		private LivePlaybackProvider playbackProvider = new LivePlaybackProvider();
		private PlaybackWidget1 playbackWidget1;
		private PlaybackWidget2 playbackWidget2;
		private PopupWindow sharePopup;
		// flags
		private boolean playbackStarted = false;
		/**
		 * Position in milliseconds captured in onPause and restored in onResume; onCompletion
		 * resets it to 0.
		 */
		private long savedPosition = 0; // 保存当前播放的位置信息
		private TaskScheduler.DelayTask refreshTimer;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			playbackProvider.setLiveId(liveId);
		}

		@Override
		public void handleClose(LiveViewersActivity activity) {
			activity.closeLive();
		}

		@Override
		protected PageDataProvider createDataProvider() {
			return playbackProvider;
		}

		@Override
		protected FragmentLoadMode getLoadMode() {
			return FragmentLoadMode.OnFragmentStart;
		}

		/**
		 * Starts the player first and then fills the widgets with the model's info, barrages and
		 * online count.
		 */
		@Override
		protected void setupDataView() {
			LivePlaybackModel model = playbackProvider.getLivePlaybackModel();
			startPlayback(model.url);
			playbackWidget1.bindDatatoView(model);
			playbackWidget2.setDanmuData(model.barrages);
			playbackWidget2.setOnlineData(model.online);
		}

		@Override
		protected String getLoadingMessage() {
			return "回放加载中，请稍候...";
		}

		@Override
		protected int getLayoutId() {
			return R.layout.fragment_live_playback;
		}

		@Override
		protected void initViews(ViewGroup container, Bundle savedInstanceState) {
			super.initViews(container, savedInstanceState);

			danmuView = (DanmuGiftView) rootView.findViewById(R.id.danmugiftview);

			playbackWidget1 = (PlaybackWidget1) rootView.findViewById(R.id.playback1);
			playbackWidget1.setPlaybackListener(new PlaybackWidget1.PlaybackListener() {

				@Override
				public void onShare() {
					showShareWindow();
				}

				@Override
				public void onClose() {
					handleClose((LiveViewersActivity) getActivity());
				}
			});

			playbackWidget2 = (PlaybackWidget2) rootView.findViewById(R.id.playback2);
			playbackWidget2.setPlaybackWidget2Callback(new PlaybackWidget2.PlaybackWidget2Callback() {

				@Override
				public void onWine() {
					playbackWidget2.showWineWindow(rootView, playbackProvider.getLivePlaybackModel());
				}

				// Toggles play and pause and swaps the button icon to match. When paused exactly
				// at the end (position equals duration) nothing happens; onCompletion normally
				// rewinds to 0 first.
				@Override
				public void onControl() {
					if (videoView.isPlaying()) {
						videoView.pause();
						playbackWidget2.setPlayControlDrawable(R.drawable.png_live_playback_state_start);
					} else {
						if (videoView.getCurrentPosition() != videoView.getDuration()) {
							videoView.start();
							playbackWidget2.setPlayControlDrawable(R.drawable.png_live_playback_state_pause);
						}
					}
				}

				@Override
				public void onPause() {
					videoView.pause();
				}

				// Swaps the buffering indicator for a new View that is never attached, so the full
				// loading view stays hidden during seeks; playback then resumes from the chosen
				// position.
				@Override
				public void onSeekBar(int postion) {
					View buffingView = new View(getContext());
					videoView.setBufferingIndicator(buffingView);
					videoView.seekTo(postion);
					videoView.start();
					playbackWidget2.setPlayControlDrawable(R.drawable.png_live_playback_state_pause);
				}
			});
		}

		/**
		 * Rewinds to 0 and pauses instead of ending, then refreshes the time text and seek bar so
		 * they show 00:00 against the full duration.
		 */
		@Override
		public void onCompletion(PLMediaPlayer plMediaPlayer) {
			savedPosition = 0;
			videoView.seekTo(savedPosition);
			videoView.pause();
			playbackWidget2.setPlayControlDrawable(R.drawable.png_live_playback_state_start);
			playbackWidget2.setPlayTime(formatDuration(videoView.getCurrentPosition()) + "/" + formatDuration(videoView.getDuration()));
			playbackWidget2.setSeekBar(videoView.getCurrentPosition(), videoView.getDuration());
		}

		/**
		 * Only the first prepare starts the progress timer; later prepares are ignored.
		 */
		@Override
		public void onPrepared(PLMediaPlayer plMediaPlayer) {
			if (!playbackStarted) {
				playbackStarted = true;
				startProgressTimer();
			}
		}

		/**
		 * Cancels any running timer first so only one copy updates the widgets. The task, built
		 * with 1000, writes "position/duration" text and the seek bar from the player.
		 */
		private void startProgressTimer() {
			stopProgressTimer();
			// 开始计时
			refreshTimer = new TaskScheduler.DelayTask(1000) {
				@Override
				public void onDelaying() {
					playbackWidget2.setPlayTime(formatDuration(videoView.getCurrentPosition()) + "/" + formatDuration(videoView.getDuration()));
					playbackWidget2.setSeekBar(videoView.getCurrentPosition(), videoView.getDuration());
				}
			};
			TaskScheduler.getInstance().schedule(refreshTimer);
		}

		private void stopProgressTimer() {
			if (refreshTimer != null) {
				TaskScheduler.getInstance().cancel(refreshTimer);
			}
		}

		/**
		 * Before the first prepare nothing is resumed; after it, playback restarts at
		 * savedPosition with the pause icon and a fresh timer.
		 */
		@Override
		public void onResume() {
			super.onResume();
			if (playbackStarted) {
				videoView.seekTo(savedPosition);
				videoView.start();
				playbackWidget2.setPlayControlDrawable(R.drawable.png_live_playback_state_pause);
				startProgressTimer();
			}
		}

		/**
		 * Saves the position before pausing so onResume can return to it, and stops the timer
		 * while hidden.
		 */
		@Override
		public void onPause() {
			super.onPause();
			savedPosition = videoView.getCurrentPosition();
			videoView.pause();
			playbackWidget2.setPlayControlDrawable(R.drawable.png_live_playback_state_start);
			stopProgressTimer();
		}

		/**
		 * Drops the milliseconds, then shows hours only when there is at least one. Example:
		 * 3,725,000 ms is 3725 s, giving 01:02:05; 65,000 ms is 65 s, giving 01:05.
		 */
		private static String formatDuration(long ms) {
			int totalSecond = (int) (ms / 1000);
			int second = totalSecond % 60;
			int minute = (totalSecond / 60) % 60;
			int hour = totalSecond / 3600;
			return hour > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second).toString() : String
					.format(Locale.US, "%02d:%02d", minute, second).toString();
		}

		/**
		 * Only logged; returning false leaves the event to the player.
		 */
		@Override
		public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
			LogUtil.log("onInfo what=" + what + ",extra=" + extra);
			return false;
		}

		/**
		 * A new popup is made on each call and kept in sharePopup so the callbacks can dismiss it.
		 * Sharing uses the host's nickname and the broadcast title, plus the model's share link.
		 */
		private void showShareWindow() {
			ShareWindowView.SimpleShareViewCallbackListener listener = new ShareWindowView.SimpleShareViewCallbackListener() {
				@Override
				public void onCancel() {
					sharePopup.dismiss();
					super.onCancel();
				}

				@Override
				public void onShare(ShareWindowView.ShareType type) {
					sharePopup.dismiss();
					super.onShare(type);
					ShareManager.getInstance().shareWebWithReport(
							type,

							playbackProvider.getLivePlaybackModel().user.nickname + "在乐享的直播回放，" + playbackProvider.getLivePlaybackModel().title,
							"世界那么大，直播给你看;美酒那么多，我来带你喝~", playbackProvider.getLivePlaybackModel().shareLink, "https://www.app.example/pub/images/useravator.jpg",
							"", ReportType.NULL);
				}

			};
			sharePopup = ShareManager.getInstance().createSharePopupWindow(getContext(), listener);
			sharePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Watches a live stream: checks the live state from the provider, plays the stream, and runs
	 * the comment feed and viewer statistics.
	 */
	public static class LiveViewerFragment extends LivePlayBaseFragment {

		private ControlWidget1 controlWidget1;
		private ControlWidget2 controlWidget2;
		private LiveViewProvider liveViewProvider = new LiveViewProvider();
		/**
		 * Becomes true at the first rendered video frame; it gates the one-time
		 * postInitServerParam and restarting the comment refresh in onResume.
		 */
		private boolean streamStarted = false; // 流是否已经开始播放

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			liveViewProvider.setLiveId(liveId);
		}

		@Override
		protected int getLayoutId() {
			return R.layout.fragment_live_viewer;
		}

		@Override
		protected String getLoadingMessage() {
			return "直播加载中，请稍候...";
		}


		@Override
		protected void initViews(ViewGroup container, Bundle savedInstanceState) {
			super.initViews(container, savedInstanceState);
			controlWidget1 = (ControlWidget1) rootView.findViewById(R.id.control1);
			controlWidget1.setLiveControlStyle(ControlWidgetBase.LiveControlStyle.LiveViewer);
			controlWidget1.setControlWidget1ViewerCallback(new ControlWidget1.ControlWidget1ViewerCallbackImpl() {

				@Override
				public void onClose() {
					handleClose((LiveViewersActivity) getActivity());
				}
			});

			controlWidget2 = (ControlWidget2) rootView.findViewById(R.id.control2);
			controlWidget2.setLiveControlStyle(ControlWidgetBase.LiveControlStyle.LiveViewer);
		}

		/**
		 * Pauses playback and the comment refresh while hidden and records the stop, with the
		 * current stream URL, for statistics.
		 */
		@Override
		public void onStop() {
			super.onStop();
			controlWidget2.stopAutoRefreshDanmuCmts();
			videoView.pause();
			LiveStatManager.getInstance().recordStop(getActivity(), videoPath);
		}

		/**
		 * Comment refresh restarts only once a frame has rendered; before that onInfo starts it.
		 */
		@Override
		public void onResume() {
			super.onResume();
			LiveStatManager.getInstance().recordResume();
			videoView.start();
			if (streamStarted) {
				controlWidget2.startAutoRefreshDanmuCmts();
			}
		}

		/**
		 * Statistics are released before the player stops; the base onDestroy then stops playback
		 * again and removes the barrage listener.
		 */
		@Override
		public void onDestroy() {
			LiveStatManager.getInstance().release();
			videoView.stopPlayback();
			super.onDestroy();
		}

		/**
		 * Runs when the stream completes. The server response is used only for its live_state: if
		 * still Streaming the same videoPath is replayed and the buffering view is shown until a
		 * frame renders; otherwise the user is told the host ended the broadcast and the screen
		 * closes.
		 */
		private void fetchStreamUrl() {
			JsonRequest.post(ApiAction.LiveGetViewerUrl, RequestBuilder.liveIdParams(liveId),
					new SimpleResponseListener() {

						@Override
						public void onSuccess(JSONObject result) {
							LiveBaseModel.LiveStateEnum liveState = LiveBaseModel.LiveStateEnum.valueOfState(JsonModelParser
									.parse(result.toString(), LiveViewerModel.class).live_state);
							if (liveState == LiveBaseModel.LiveStateEnum.Streaming) {
								videoView.setVideoPath(videoPath);
								videoView.start();
								bufferingView.setVisibility(View.VISIBLE);
							} else {
								ToastUtil.show("主播已结束直播");
								handleClose((LiveViewersActivity) getActivity());
							}
						}
					});

		}

		/**
		 * Controls stay hidden while loading; onPrepared calls hideLoading to show them again.
		 */
		private void showLoading() {
			loadingView.startPlayLoadAnimation();
			loadingView.setVisibility(View.VISIBLE);
			controlWidget1.setVisibility(View.GONE);
			controlWidget2.setVisibility(View.GONE);
		}

		private void hideLoading() {
			loadingView.stopPlayLoadAnimation();
			loadingView.setVisibility(View.GONE);
			controlWidget1.setVisibility(View.VISIBLE);
			controlWidget2.setVisibility(View.VISIBLE);
		}

		/**
		 * A first close with an active widget state only resets that state. Otherwise the comment
		 * refresh stops, the destroy parameter is posted and the activity closes.
		 */
		@Override
		public void handleClose(LiveViewersActivity activity) {
			if (controlWidget2.isHaveViewActiveState()) {
				controlWidget2.resetViewActiveState();
			} else {
				controlWidget2.stopAutoRefreshDanmuCmts();
				controlWidget1.postDestroyServerParam();
				activity.closeLive();
			}
		}

		@Override
		protected PageDataProvider createDataProvider() {
			return liveViewProvider;
		}

		@Override
		protected FragmentLoadMode getLoadMode() {
			return FragmentLoadMode.OnFragmentStart;
		}

		/**
		 * For None an empty view is shown, but if the network is up it is removed and the stream
		 * starts just as for Streaming; without a network the message stays. Banned and finished
		 * broadcasts only show their message, and any other state leaves the view unchanged.
		 */
		@Override
		protected void setupDataView() {
			LiveViewerModel liveModel = liveViewProvider.getLiveViewerModel();
			LogUtil.log("Live live_state=" + liveModel.live_state);
			LiveBaseModel.LiveStateEnum liveState = LiveBaseModel.LiveStateEnum.valueOfState(liveModel.live_state);
			if (liveState == LiveBaseModel.LiveStateEnum.None) {
				showEmptyView(liveState.message);
				if (NetworkUtils.isNetworkAvailable()) { // 如果有网络连接
					removeEmptyView();
					// 获取用户信息数据
					controlWidget1.setLiveControlParam(liveModel.liveid,
							"" + liveModel.tag, liveModel.auctions, rootView);
					controlWidget1.bindDataToWidget1(liveModel.user, liveModel.shareLink, liveModel.title);
					controlWidget2.setLiveControlParam(liveModel.liveid,
							"" + liveModel.tag, liveModel.auctions, rootView);
					showLoading();
					startPlayback(liveModel.urls.ORIGIN);
				}
			} else if (liveState == LiveBaseModel.LiveStateEnum.Streaming) { // 正常获得直播流
				removeEmptyView();
				// 获取用户信息数据
				controlWidget1.setLiveControlParam(liveModel.liveid, "" + liveModel.tag, liveModel.auctions, rootView);
				controlWidget1.bindDataToWidget1(liveModel.user, liveModel.shareLink, liveModel.title);
				controlWidget2.setLiveControlParam(liveModel.liveid, "" + liveModel.tag, liveModel.auctions, rootView);
				showLoading();
				startPlayback(liveModel.urls.ORIGIN);
			} else if (liveState == LiveBaseModel.LiveStateEnum.BannedStreaming) {
				showEmptyView(liveState.message);
			} else if (liveState == LiveBaseModel.LiveStateEnum.StreamingOver) {
				showEmptyView(liveState.message);
			}
		}

		/**
		 * For a live stream, completion means the stream stopped, so the state is checked again
		 * instead of ending.
		 */
		@Override
		public void onCompletion(PLMediaPlayer plMediaPlayer) {
			LogUtil.log("PLMediaPlayer OnCompletionListener onCompletion");
			fetchStreamUrl();
		}

		/**
		 * Start-on-prepared is off in startPlayback, so the player is started here after the
		 * controls are shown.
		 */
		@Override
		public void onPrepared(PLMediaPlayer plMediaPlayer) {
			LogUtil.log("PLMediaPlayer OnPreparedListener plMediaPlayer.isPlaying=" + plMediaPlayer.isPlaying());
			hideLoading();
			plMediaPlayer.start();
		}

		/**
		 * On every rendering start the buffering view hides and comment refresh starts;
		 * postInitServerParam runs only on the first. Returning false leaves the event to the
		 * player.
		 */
		@Override
		public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
			LogUtil.log("PLMediaPlayer mOnInfoListener what=" + what);
			switch (what) {
			case PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
				bufferingView.setVisibility(View.GONE);
				if (!streamStarted) {
					streamStarted = true;
					controlWidget1.postInitServerParam();
				}
				// 开始实时更新弹幕数据
				controlWidget2.startAutoRefreshDanmuCmts();
				break;
			}
			return false;
		}

		/**
		 * Each gift-payment broadcast adds its coin count, 0 if the extra is missing, to the
		 * widget's total.
		 */
		@Override
		protected BroadcastReceiver createReceiver() {
			return new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("action.paysuccess.giftcoin")) {
						// 打赏成功
						int cost = intent.getIntExtra("action.extra.gift.coin.num", 0);
						controlWidget2.addGiftBitcoin(cost);
					}
				}
			};
		}

		/**
		 * Must list the same action string that the receiver checks, or the broadcast never
		 * reaches it.
		 */
		@Override
		protected String[] getActions() {
			return new String[] { "action.paysuccess.giftcoin" };
		}
	}
}
