/*
 * Records a voice note as an MP3 for one wine and uploads it. The fragment moves through states
 * held in two flags: idle with neither set, recording, and finished, where the center button plays
 * the file back instead of recording. startRecording picks a new timestamped file and starts the
 * recorder, whose ticks fill the time label; a button tap, the publish menu or leaving the view
 * stops it. uploadRecording stops any live recording, checks the file is non-empty, uploads it
 * with the wine's pid and the displayed duration, then broadcasts the server's voice value and
 * closes the page.
 */
package com.altanex.altanex.controlls.winedetail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.broadcasts.LocalBroadcasts;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.JsonUtils;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StorageUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.audio.AudioPlayerManager;
import com.altanex.altanex.audio.AudioRecorderManager;
import com.altanex.altanex.audio.PlaybackListener;
import com.altanex.altanex.audio.RecordListener;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.widget.ArcDrawable;
import com.altanex.altanex.widget.ArcsProgressView;

import java.io.File;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * MP3录音页
 *
 */
public class Mp3RecordActivity extends BaseActionBarActivity {
    /**
     * Held as a field so the right-menu click reaches the same fragment instance that is on
     * screen.
     */
    private Mp3RecordFragment recordFragment = new Mp3RecordFragment();

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarTitle("\u5f55\u97f3");
        setContentFragment(recordFragment);
    }

    @Override
    protected int getTitleResId() {
        return R.string.actionbar_right_publish;
    }

    @Override
    public void onRightMenuClick(TextView actionBarRightView) {
        // Upload can be triggered in any state; a recording still running is stopped first.
        recordFragment.uploadRecording();
    }

    /**
     * 录音
     */
    public static class Mp3RecordFragment extends BaseFragment {
        // 扇形动画个数
        private static final int ARC_COUNT = 5;
        // 每个扇形动画的参数步长
        private static final int ARC_STEP = 120;

        // 外层播放进度
        private ArcsProgressView progressView;
        // 内层动画层
        private RelativeLayout animContainer;
        // 播放或录音按钮
        private ImageButton playButton;
        // 录音状态文字
        private TextView stateText;
        // 时长提示语文字
        private TextView timeTagText;
        // 时长时间
        private TextView timeText;

        // 是否正在录音
        private boolean recording = false;
        // 是否已经录完
        private boolean finished = false;

        // 文件数据
        private Pai9WineModel wine;
        /**
         * Set by startRecording to a new file for each recording; empty until the first recording
         * starts, which uploadRecording treats as nothing recorded.
         */
        private String filePath;

        @Override
        protected void handleIntent(Intent arguments) {
            // The wine supplies the pid used both in the upload request and in the broadcast after
            // success.
            wine = (Pai9WineModel) arguments.getSerializableExtra("pai9.wine.object");
        }

        public void uploadRecording() {
            try {
                // Stopping first means the uploaded file is a finished recording.
                if (recording) {
                    stopRecording();
                }
                if (StringUtils.isEmpty(filePath)) {
                    ToastUtil.show("\u60a8\u8fd8\u6ca1\u6709\u5f55\u97f3,\u8bf7\u70b9\u51fb\u5f55\u97f3\u6309\u94ae\u8fdb\u884c\u5f55\u97f3!");
                } else {
                    File file = new File(filePath);
                    // A missing or zero-length file gets the same prompt as having no path at all.
                    if (file.exists() && file.length() >= 1) {// 如果文件不为空
                        // The duration sent is the label text, that is the last recordTime the
                        // recorder reported, not a value read from the file.
                        String time = timeText.getText().toString();
                        LinkedHashMap<String, File> params = new LinkedHashMap<String, File>();
                        params.put("upfile", new File(filePath));
                        UploadRequest.upload(ApiAction.Voice,
                                RequestBuilder.withPidTimeLen(wine.pid, time), params, new AbstractResponseListener() {

                                    // One dialog per request, shown in onStart and closed on both
                                    // success and failure.
                                    private Dialog loadingDialog;

                                    @Override
                                    public void onSuccess(JSONObject jsonObject) {
                                        this.dismissLoading();
                                        LogUtil.d("onSuccess jsonObject=" + jsonObject.toString());
                                        // A delivered response can still carry a failure flag;
                                        // then the server's message is shown and the page stays
                                        // open so the user can retry.
                                        if (JsonUtils.isSuccess(jsonObject)) {
                                            ToastUtil.show("\u4e0a\u4f20\u6210\u529f");
                                            LocalBroadcasts.send("action.voice.upload",
                                                    BundleFactory.voiceUploadBundle(JsonUtils.getString("voice", jsonObject), wine.pid));
                                            Mp3RecordFragment.this.closePage();
                                        } else {
                                            ToastUtil.show(JsonUtils.getMessage(jsonObject));
                                        }
                                    }

                                    @Override
                                    public void onFailure(String statusCode, JSONObject jsonObject, FailureType error) {
                                        this.dismissLoading();
                                        // The failure toast shows the status code string itself.
                                        ToastUtil.show(statusCode);
                                    }

                                    @Override
                                    public void onStart() {
                                        this.loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "\u6b63\u5728\u4e0a\u4f20\u4e2d,\u8bf7\u7a0d\u5019...");
                                    }

                                    private void dismissLoading() {
                                        // Dismiss is skipped once the activity is gone or
                                        // finishing, since the user may have left during the
                                        // upload.
                                        if (this.loadingDialog != null && getActivity() != null
                                                && !getActivity().isFinishing()) {
                                            this.loadingDialog.dismiss();
                                        }
                                    }
                                });
                    } else {
                        ToastUtil.show("\u60a8\u8fd8\u6ca1\u6709\u5f55\u97f3,\u8bf7\u70b9\u51fb\u5f55\u97f3\u6309\u94ae\u8fdb\u884c\u5f55\u97f3!");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception in the checks or request setup closes the page.
                this.closePage();
            }
        }


        @Override
        protected int getLayoutId() {
            return R.layout.fragment_winedetail_mp3record;
        }

        @Override
        protected void initViews(ViewGroup containerView, Bundle savedInstanceState) {
            progressView = (ArcsProgressView) rootView.findViewById(R.id.mp3record_play_progress);
            animContainer = (RelativeLayout) rootView.findViewById(R.id.mp3record_animation);
            playButton = (ImageButton) rootView.findViewById(R.id.mp3record_play_or_record);
            stateText = (TextView) rootView.findViewById(R.id.mp3record_text_state);
            timeText = (TextView) rootView.findViewById(R.id.mp3record_time);
            timeTagText = (TextView) rootView.findViewById(R.id.mp3record_time_tag);
            // Both time labels stay hidden until recording starts, and again after a reset.
            timeText.setVisibility(View.INVISIBLE);
            timeTagText.setVisibility(View.INVISIBLE);
            playButton.setOnClickListener(this);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Leaving the view ends both the recorder and the player.
            stopRecording();
            stopPlayback();
        }

        @Override
        public void onClick(View view) {
            if (view == playButton) {
                if (!recording) {// 如果没有录音，中心点可能是录音或试听按钮
                    if (finished) {// 如果已经录音完毕，那么点击是试听
                        startPlayback();
                    } else {
                        startRecording();
                    }
                } else {// 如果正在录音，那么中心点只可能是停止录音
                    stopRecording();
                }
            }
        }

        private void startPlayback() {
            AnalyticsUtil.onEvent("app_analysis_voice_play");
            // Each tick resets the maximum to the total time before setting progress, so the ring
            // follows the current file; completion sets progress back to 0.
            AudioPlayerManager.getInstance().play(filePath, new PlaybackListener() {
                @Override
                public void onPlaying(int playTime, int totalTime) {
                    progressView.setMax(totalTime);
                    progressView.setProgress(playTime);
                }

                @Override
                public void onPlayCompletion() {
                    progressView.setProgress(0);
                }
            });
        }

        private void stopPlayback() {
            AudioPlayerManager.getInstance().stop();
        }

        private String newFilePath() {
            // Named by the current time in milliseconds inside the MP3 directory, so each call
            // gives a new file, such as 1000 ms giving "1000.mp3".
            return StorageUtil.getMp3Dir() + File.separator + System.currentTimeMillis()
                    + ".mp3";
        }

        /**
         * 开始录音
         */
        private void startRecording() {
            // A tap while recording or after finishing does nothing here; only resetRecording
            // clears finished again.
            if (!recording && !finished) {
                AnalyticsUtil.onEvent("app_analysis_voice_record");
                // The animation step sets recording to true before the recorder starts.
                showRecordingAnimation();
                filePath = newFilePath();
                AudioRecorderManager.getInstance().start(filePath, new RecordListener() {
                    @Override
                    public void onRecording(int recordTime) {
                        // Shows the recorder's recordTime number as text; this is the value later
                        // uploaded as the duration.
                        timeText.setText("" + recordTime);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show("\u5f55\u97f3\u5931\u8d25,\u8bf7\u91cd\u8bd5!");
                        // On a recorder error everything returns to idle, so the next tap records
                        // again.
                        resetRecording();
                    }
                });
            }
        }

        /**
         * 停止录音
         */
        private void stopRecording() {
            // clearAnimation also clears recording, so with finished set the next tap plays the
            // file back.
            clearAnimation();
            finished = true;
            AudioRecorderManager.getInstance().stop();
            playButton.setImageResource(R.drawable.png_mp3record_voice_play);
            stateText.setText("\u70b9\u51fb\u5373\u53ef\u8bd5\u542c\u5f55\u97f3");
        }

        /**
         * 重置录音状态（重新录音）
         */
        private void resetRecording() {
            clearAnimation();
            // Stops the recorder and clears both flags so the button records again; the old
            // filePath is kept until the next start replaces it.
            AudioRecorderManager.getInstance().stop();
            recording = false;
            finished = false;
            playButton.setImageResource(R.drawable.png_mp3record_voice_record);
            stateText.setText(ResourceUtil.getString(R.string.recordvoice_record));
            timeText.setVisibility(View.INVISIBLE);
            timeTagText.setVisibility(View.INVISIBLE);
        }

        /**
         * 录音动画
         */
        private void showRecordingAnimation() {
            clearAnimation();
            stateText.setText(ResourceUtil.getString(R.string.recordvoice_record_ing));
            timeText.setVisibility(View.VISIBLE);
            timeTagText.setVisibility(View.VISIBLE);
            recording = true;
            // Five arcs, for i from 1 to 5, get parameters 120, 240, 360, 480 and 600, each drawn
            // full size on its own view stacked in the container.
            for (int i = 1; i <= ARC_COUNT; i++) {
                ImageView arcView = new ImageView(getActivity());
                arcView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                arcView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                animContainer.addView(arcView);
                LinearInterpolator interpolator = new LinearInterpolator();
                ArcDrawable arcDrawable = new ArcDrawable(ResourceUtil.getColor(R.color.color_red), ARC_STEP * i);
                arcView.setBackgroundDrawable(arcDrawable);
                arcDrawable.setInterpolator(interpolator);
                arcDrawable.startAnimation();
            }
        }

        /**
         * 清除动画效果
         */
        private void clearAnimation() {
            int count = animContainer.getChildCount();
            // Walks children from last to first so removing one does not shift the indices still
            // to visit.
            for (int i = count - 1; i >= 0; i--) {
                ImageView v = (ImageView) animContainer.getChildAt(i);
                if (v != null) {
                    Drawable drawable = v.getBackground();
                    if (drawable instanceof ArcDrawable) {
                        ((ArcDrawable) drawable).stopAnimation();
                    }
                    animContainer.removeView(v);
                }
            }
            animContainer.removeAllViews();
            // Every caller of clearAnimation, including stopRecording, ends the recording flag
            // here.
            recording = false;
        }
    }
}
