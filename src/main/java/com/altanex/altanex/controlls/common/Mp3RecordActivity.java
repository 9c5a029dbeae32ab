/*
 * Records a voice clip to an MP3 file, lets the user play it back and publishes it from the action
 * bar. One button drives the states. When idle, a tap starts recording. While recording, a tap
 * stops it. Once a recording exists, a tap plays the file. Recording shows expanding wave rings.
 * The recorder and player are shared singletons that report progress through listener objects
 * holding this fragment. Upload sends the file with the wine model's pid and the time text shown
 * on screen.
 */
package com.altanex.altanex.controlls.common;

import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.media.VoicePlayer;
import com.altanex.altanex.media.VoiceRecorder;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StorageUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.view.widget.ArcsProgressView;
import com.altanex.altanex.view.widget.WaveDrawable;
import java.io.File;
import java.util.LinkedHashMap;

public class Mp3RecordActivity extends BaseActionBarActivity {

	/**
	 * The activity keeps this reference so that the publish menu can call the fragment's upload.
	 */
	private Mp3RecordActivity.Mp3RecordFragment recordFragment = new Mp3RecordActivity.Mp3RecordFragment();

	@Override
	protected void initViews() {
		super.initViews();
		setActionBarTitle("录音");

		setContentFragment(recordFragment);
	}

	@Override
	protected int getRightMenuText() {
		return R.string.actionbar_right_publish;
	}

	@Override
	public void onRightMenuClick(TextView menuText) {
		recordFragment.uploadRecording();
	}

public static class Mp3RecordFragment extends BaseFragment {
	ArcsProgressView progressView;
	/**
	 * Only its pid is used, and only when uploading. If the extra is absent, the upload fails
	 * inside its try block and the screen closes.
	 */
	Pai9WineModel wineModel;

	private RelativeLayout animationLayout;
	private ImageButton playButton;
	private TextView stateText;
	TextView timeText;
	private TextView timeTagText;
	/**
	 * recording is true between showRecordingAnimation and clearAnimation. playing becomes true
	 * once a recording is stopped, which means a file is ready to play, not that audio is
	 * sounding.
	 */
	private boolean recording = false;
	private boolean playing = false;
	private String filePath;

	@Override
	protected void handleIntent(Intent intent) {
		wineModel = (Pai9WineModel) intent.getSerializableExtra("pai9.wine.object");
	}

	@Override
	protected void initViews(ViewGroup container, Bundle savedInstanceState) {
		progressView = (ArcsProgressView) rootView.findViewById(R.id.mp3record_play_progress);
		animationLayout = (RelativeLayout) rootView.findViewById(R.id.mp3record_animation);
		playButton = (ImageButton) rootView.findViewById(R.id.mp3record_play_or_record);
		stateText = (TextView) rootView.findViewById(R.id.mp3record_text_state);

		timeText = (TextView) rootView.findViewById(R.id.mp3record_time);
		timeTagText = (TextView) rootView.findViewById(R.id.mp3record_time_tag);

		// The time labels stay hidden until a recording starts.
		timeText.setVisibility(View.INVISIBLE);
		timeTagText.setVisibility(View.INVISIBLE);

		playButton.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_mp3record;
	}

	@Override
	public void onClick(View v) {
		if (v == playButton) {
			// Recording takes priority, so a tap while recording always stops it. Otherwise a
			// finished recording is played, and with no recording a new one starts.
			if (recording == false) {
				if (playing) {
					startPlayback();
				} else {
					startRecording();
				}
			} else {
				stopRecording();
			}
		}
	}

	private void startRecording() {
		// The guard keeps a tap from starting a second recording over a running one or over a
		// finished one.
		if (!recording && !playing) {
			AnalyticsUtil.onEvent("app_analysis_voice_record");
			showRecordingAnimation();
			filePath = createFilePath();
			// Each recording gets a new name based on the current milliseconds, so filePath then
			// points to the newest file.
			VoiceRecorder.getInstance().start(filePath, new RecordProgressListener(this));
		}
	}

	private String createFilePath() {
		return StorageUtil.getMp3Dir() + File.separator + System.currentTimeMillis() + ".mp3";
	}

	/**
	 * Setting playing makes the next tap play the file, and clearAnimation clears recording. The
	 * time labels stay visible, so the shown length is still there for the upload.
	 */
	private void stopRecording() {
		clearAnimation();
		playing = true;
		VoiceRecorder.getInstance().stop();
		playButton.setImageResource(R.drawable.png_mp3record_voice_play);
		stateText.setText("点击即可试听录音");
	}

	/**
	 * Returns to the idle state. Both flags are false, the record icon and text are shown, and the
	 * time labels are hidden. filePath is left unchanged.
	 */
	final void resetRecorder() {
		clearAnimation();
		VoiceRecorder.getInstance().stop();
		recording = false;
		playing = false;
		playButton.setImageResource(R.drawable.png_mp3record_voice_record);
		stateText.setText(ResourceUtil.getString2(R.string.recordvoice_record));
		timeText.setVisibility(View.INVISIBLE);
		timeTagText.setVisibility(View.INVISIBLE);
	}

	private void showRecordingAnimation() {
		clearAnimation();

		stateText.setText(ResourceUtil.getString2(R.string.recordvoice_record_ing));

		timeText.setVisibility(View.VISIBLE);
		timeTagText.setVisibility(View.VISIBLE);

		// Set after clearAnimation, because clearAnimation resets the flag to false.
		recording = true;
		// Five rings are added. The second WaveDrawable argument grows as 120, 240, 360, 480, 600
		// for i from 1 to 5.
		for (int i = 1; i <= 5; i++) {
			ImageView image = new ImageView(getActivity());
			image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			animationLayout.addView(image);
			LinearInterpolator interper = new LinearInterpolator();
			WaveDrawable drawable = new WaveDrawable(ResourceUtil.getColor2(R.color.color_red), 120 * i);
			image.setBackgroundDrawable(drawable);
			drawable.setWaveInterpolator(interper);
			drawable.startAnimation();
		}
	}

	private void clearAnimation() {
		int count = animationLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			ImageView image = (ImageView) animationLayout.getChildAt(i);
			// Each ring's wave animation is stopped before its view is removed.
			if (image != null) {
				Drawable d = image.getBackground();
				if (d instanceof WaveDrawable) {
					((WaveDrawable) d).stopAnimation();
				}
				animationLayout.removeView(image);
			}
		}
		// Detaches any child that is still present after the loop.
		animationLayout.removeAllViews();

		// Because of this, every path that clears the animation also ends the recording state.
		recording = false;
	}

	private void startPlayback() {
		AnalyticsUtil.onEvent("app_analysis_voice_play");
		VoicePlayer.getInstance().play(filePath, new PlaybackProgressListener(this));
	}

	private void stopPlayback() {
		VoicePlayer.getInstance().pause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		stopRecording();
		// When the view is torn down, the recorder is stopped and the player is paused.
		stopPlayback();
	}

	public void uploadRecording() {
		try {
			// A running recording is stopped first, so the checks below see the stopped file.
			if (recording) {
				stopRecording();
			}
			if (StringUtils.isEmpty(filePath)) {
				ToastUtil.showToast("您还没有录音,请点击录音按钮进行录音!");
			} else {
				File file = new File(filePath);
				// A missing or empty file counts as no recording and shows the same message as
				// having no path.
				if (!file.exists() || file.length() <= 0) {
					ToastUtil.showToast("您还没有录音,请点击录音按钮进行录音!");
				} else {
					// The length is sent as the text the time label currently shows.
					String timeLen = timeText.getText().toString();

					LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();
					// The file is sent under the field name upfile.
					files.put("upfile", new File(filePath));
					UploadRequest.upload(ApiAction.Voice, RequestBuilder.withPidTimeLen(wineModel.pid, timeLen),
							files, new VoiceUploadCallback(this));
				}
			}
		} catch (Exception e) {
			// Any failure on this path, including a missing wine model, closes the screen.
			e.printStackTrace();
			finish2();
		}
	}
}
}
