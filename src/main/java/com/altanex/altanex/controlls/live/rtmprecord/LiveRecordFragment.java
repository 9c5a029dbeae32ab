/*
 * Runs a broadcaster's live camera stream: it configures a MediaStreamingManager with audio,
 * video, camera and DNS settings, gets stream details from the server, and pushes video once the
 * user starts recording. The publish mode from the intent picks the path. UserPai9 asks the server
 * for an existing live's stream at once, and UserPublish first shows a form that uploads a cover
 * image and creates the live. Both paths end in onLiveCreated, which wires the two control widgets
 * and puts the stream into the shared profile. Starting and stopping the stream, zoom, mute and
 * beauty go through a main-looper Handler keyed by message codes 0 to 4. SDK state callbacks keep
 * previewReady, maxZoom and the status text current, and subclasses only supply the codec type.
 */
package com.altanex.altanex.controlls.live.rtmprecord;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.SurfaceTextureCallback;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.gallery.ReportHelper;
import com.altanex.altanex.gallery.ReportType;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.JsonRequest;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.http.SimpleResponseListener;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.JsonModelParser;
import com.altanex.altanex.util.ThreadUtil;
import com.altanex.altanex.manager.BarrageManager;
import com.altanex.altanex.manager.ShareManager;
import com.altanex.altanex.models.live.LiveBaseModel;
import com.altanex.altanex.models.live.LivePlaybackModel;
import com.altanex.altanex.models.live.LiveRecorderModel;
import com.altanex.altanex.view.DanmuGiftView;
import com.altanex.altanex.view.dialog.DialogUtils;
import com.altanex.altanex.view.dialog.SelectAlertDialog;
import com.altanex.altanex.view.live.ControlWidget1;
import com.altanex.altanex.view.live.ControlWidget2;
import com.altanex.altanex.view.live.ControlWidgetBase;
import com.altanex.altanex.view.live.LiveSelfView;
import com.altanex.altanex.view.live.liverecord.gles.FBO;
import com.altanex.altanex.view.live.liverecord.ui.CameraPreviewFrameView;
import com.altanex.altanex.view.live.liverecord.ui.RotateLayout;
import com.altanex.altanex.view.winedetail.ShareWindowView;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the SDK's state, status, session, preview and surface-texture callbacks plus the
 * barrage and preview-frame listeners, because setupStreaming registers this one instance for all
 * of them.
 */
public abstract class LiveRecordFragment extends BaseFragment implements View.OnLayoutChangeListener,
        StreamStatusCallback, StreamingPreviewCallback, StreamingSessionListener, StreamingStateChangedListener,
        SurfaceTextureCallback, BarrageManager.BarrageListener, CameraPreviewFrameView.Listener {

    private static final String TAG = "LiveRecordFragment";

    /**
     * Delay in milliseconds before a queued start (message 0) or stop (message 1) is handled.
     */
    private static final int Message_DELAY_WAIT = 50;

    /**
     * Ordinal of the current CAMERA_FACING_ID. setupStreaming seeds it and SwitchCameraTask
     * advances it modulo the device's camera count.
     */
    private int cameraFacingIndex;

    /**
     * Set by the handler's start and stop branches and by setStreamingState, and cleared in
     * onPause.
     */
    protected boolean streamingStarted = false;

    /**
     * Flipped by handler message 3 before it is passed to streamingManager.mute.
     */
    private boolean muted = false;

    /**
     * 七牛相关配置和逻辑文件
     */
    protected MediaStreamingManager streamingManager;
    /**
     * The camera, microphone and profile objects are filled in setupStreaming and handed to
     * prepare. The profile gets its stream later in setStreamProfile and is pushed to the manager
     * again there.
     */
    protected CameraStreamingSetting cameraSetting = new CameraStreamingSetting();
    protected MicrophoneStreamingSetting microphoneSetting = new MicrophoneStreamingSetting();
    protected StreamingProfile streamingProfile = new StreamingProfile();
    /**
     * Starts true to match the VIDEO_FILTER_BEAUTY filter that setupStreaming applies.
     * toggleBeauty keeps the flag, the filter and the widget button in step.
     */
    private boolean beautyEnabled = true;

    /**
     * True from the READY state until onPause. Tap-to-focus and zoom are ignored while it is
     * false.
     */
    protected boolean previewReady = false;

    /**
     * Becomes true only when startStreaming succeeds in handler message 0. It gates the exit
     * confirmation, camera switching, the automatic restart on READY and the end-live request.
     */
    protected boolean liveStarted = false;
    /**
     * 六个view
     * 1、新建的view，点击之后切换拍照直播和下一个视图
     * 2、拍照之后的推流开始视图
     * 3、控制面板视图1
     * 4、控制面板视图2
     * 5、弹幕和礼物视图
     * 6、直播数据
     */
    public View liveControlView;
    public LiveSelfView liveSelfView;
    protected ControlWidget1 controlWidget1;
    protected ControlWidget2 controlWidget2;
    protected TextView infoText;
    protected DanmuGiftView danmuGiftView;
    public AspectFrameLayout previewLayout;
    public CameraPreviewFrameView cameraPreviewView;
    /**
     * Read from the intent, then replaced by the server's liveid in onLiveCreated, so the end-live
     * request uses the id the server returned.
     */
    protected String liveId;
    /**
     * Chooses which first view initViews shows. Any value other than the two handled modes,
     * including null, leaves both views hidden.
     */
    protected LiveRecordActivity.PublishMode sourceType;

    /**
     * 下边是七牛sdk的一些设置变量
     */
    private int zoomValue = 0;

    /**
     * Zero until the READY state reads the real maximum, so any zoom computed before then is
     * clamped to 0.
     */
    private int maxZoom = 0;

    /**
     * GL helper driven by the surface-texture callbacks: created in onSurfaceCreated, resized,
     * drawn through on each frame, and released.
     */
    private FBO frameBuffer = new FBO();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The barrage listener added here is removed in onDestroy.
        super.onCreate(savedInstanceState);
        // 设置弹幕监听
        BarrageManager.getInstance().addListener(this);
    }

    @Override
    public void onBarrage(LivePlaybackModel.BarragesEntity barragesEntity) {
        // Each incoming barrage becomes a gift animation, so this relies on initViews having found
        // danmuGiftView.
        danmuGiftView.addGiftAnim(barragesEntity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_record;
    }

    @Override
    protected void initViews(ViewGroup parent, Bundle savedInstanceState) {
        // The preview layout and surface view must be looked up before setupStreaming, because the
        // MediaStreamingManager constructor takes them.
        previewLayout = (AspectFrameLayout) rootView.findViewById(R.id.cameraPreview_afl);
        previewLayout.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);

        cameraPreviewView = (CameraPreviewFrameView) rootView.findViewById(R.id.cameraPreview_surfaceView);
        cameraPreviewView.setListener(this);

        liveControlView = rootView.findViewById(R.id.live_control);
        liveSelfView = (LiveSelfView) rootView.findViewById(R.id.live_self);
        infoText = (TextView) rootView.findViewById(R.id.control_infotext);
        danmuGiftView = (DanmuGiftView) rootView.findViewById(R.id.danmugiftview);
        controlWidget1 = (ControlWidget1) rootView.findViewById(R.id.control1);
        controlWidget1.setLiveControlStyle(ControlWidgetBase.LiveControlStyle.LiveRecorder);

        controlWidget2 = (ControlWidget2) rootView.findViewById(R.id.control2);
        controlWidget2.setLiveControlStyle(ControlWidgetBase.LiveControlStyle.LiveRecorder);

        // Both first views start hidden so that only the branch for the current publish mode makes
        // one visible.
        liveControlView.setVisibility(View.GONE);
        liveSelfView.setVisibility(View.GONE);
        // 初始化七牛的参数
        setupStreaming();

        // 请求视图
        if (LiveRecordActivity.PublishMode.UserPai9 == sourceType) {
            // In this mode the live already exists: the control panel is shown and its stream is
            // fetched with the liveId from the intent.
            liveControlView.setVisibility(View.VISIBLE);
            requestRecorderStream(liveId);
        } else if (LiveRecordActivity.PublishMode.UserPublish == sourceType) {
            liveSelfView.setVisibility(View.VISIBLE);
            liveSelfView.setLiveSelfViewCallback(new LiveSelfView.LiveSelfViewCallback() {

                @Override
                public void onSplashAdd() {
                    // Asks for the rear camera and at most one image. The picked path comes back
                    // through onActivityResult.
                    final boolean isRearCamera = true;
                    final int splashMaxNum = 1;
                    // 选取图片
                    Intent intent = BundleFactory.createImageSelectIntent(isRearCamera, splashMaxNum, null);
                    intent.setClass(getActivity(), ActivityAction.Action_ChoiceImageActivity.getActivityClass());
                    // Request code 103 is the one onActivityResult checks before it sets the
                    // splash image.
                    ActivityNavigator.startActivityForResultWithTransition(getActivity(), intent, 103);
                }

                @Override
                public void onEnterLive(ShareWindowView.ShareType shareType, String title, String imagePath) {
                    // The share type, title and picked image path from the form go straight to
                    // createLive.
                    createLive(shareType, title, imagePath);
                }
            });
        }

    }

    private void setupStreaming() {
        // Audio runs at 44100 Hz with 48 * 2 * 1024 = 98304 bps. Video runs at 24 fps with 500 *
        // 1024 = 512000 bps, and its last argument is 72.
        StreamingProfile.AudioProfile bitrateAudioProfile = new StreamingProfile.AudioProfile(44100,
                48 * 2 * 1024);
        StreamingProfile.VideoProfile bitrateVideoProfile = new StreamingProfile.VideoProfile(24, 500 * 1024, 72);
        StreamingProfile.AVProfile bitrateAvProfile = new StreamingProfile.AVProfile(bitrateVideoProfile,
                bitrateAudioProfile);

        JSONObject extraJson = new JSONObject();
        try {
            LiveRecorderModel.StreamEntity streamEntity = new LiveRecorderModel.StreamEntity();
            extraJson = new JSONObject(JsonModelParser.toJson(streamEntity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses a 960x544 preferred encoding size, quality-priority rate control, the custom
        // DnsManager and periodic stream status reports, which arrive in
        // notifyStreamStatusChanged.
        streamingProfile.setPreferredVideoEncodingSize(960, 544)
                .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                .setAVProfile(bitrateAvProfile).setDnsManager(createDnsManager())
                .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));

        // The chosen facing's ordinal is stored so that the first camera switch moves on from this
        // camera, not from a fixed starting point.
        CameraStreamingSetting.CAMERA_FACING_ID facingId = chooseCameraFacing();
        cameraFacingIndex = facingId.ordinal();
        // Front-end settings: built-in face beauty at 0.65 on all three parameters, touch focus
        // reset after 3000 ms, and a small preview size at a 16:9 ratio.
        cameraSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK).setContinuousFocusModeEnabled(false)
                .setRecordingHint(false).setCameraFacingId(facingId).setBuiltInFaceBeautyEnabled(true)
                .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.65f, 0.65f, 0.65f))
                .setResetTouchFocusDelayInMs(3000)
                .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.SMALL)
                .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);

        microphoneSetting.setBluetoothSCOEnabled(false);

        // The codec type comes from the subclass through getCodecType.
        streamingManager = new MediaStreamingManager(getActivity(), previewLayout, cameraPreviewView, getCodecType());

        // prepare receives the three settings objects first. Every listener registered after it
        // points at this fragment, so state and status callbacks all land in the methods below.
        streamingManager.prepare(cameraSetting, microphoneSetting, streamingProfile);
        streamingManager.setStreamingStateListener(this);
        streamingManager.setStreamingPreviewCallback(this);
        streamingManager.setSurfaceTextureCallback(this);
        streamingManager.setStreamingSessionListener(this);
        streamingManager.setStreamStatusCallback(this);
        streamingManager.setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
        // Gives the manager the focus indicator views used for tap-to-focus.
        setupFocusIndicator();
    }

    /**
     * Flips the beauty flag, applies the matching filter (beauty or none) and updates the widget's
     * button. It is reached from the widget's onMeiyan callback and from handler message 4.
     */
    private void toggleBeauty() {
        beautyEnabled = !beautyEnabled;
        streamingManager.setVideoFilterType(beautyEnabled ? CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY
                : CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE);
        controlWidget1.setMeiyanState(beautyEnabled);
    }

    /**
     * Preference order is third camera, then front, then back. Back is returned without checking
     * that it exists.
     */
    private CameraStreamingSetting.CAMERA_FACING_ID chooseCameraFacing() {
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        }
        if (CameraStreamingSetting.hasCameraFacing(CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        }
        return CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
    }

    /**
     * Turns the server's StreamEntity into JSON, builds the SDK Stream from it and sets it on the
     * shared profile, then pushes the profile to the manager. On a JSONException the trace is
     * printed and the profile keeps whatever stream it had.
     */
    private void setStreamProfile(LiveRecorderModel.StreamEntity streamEntity) {
        try {
            JSONObject json = new JSONObject(JsonModelParser.toJson(streamEntity));
            StreamingProfile.Stream stream = new StreamingProfile.Stream(json);
            streamingProfile.setStream(stream);
            this.streamingManager.setStreamingProfile(streamingProfile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Once a live has started, the user must confirm. The right button stops the danmu refresh,
     * posts the destroy parameters, calls the end-live API and finishes the activity. The left
     * button only closes the dialog. Before the live starts, the activity finishes at once with no
     * server call.
     */
    private void exitLive(final LiveRecordActivity liveRecordActivity) {
        if (liveStarted) {
            final SelectAlertDialog alertDialog = DialogUtils.showSelectAlertDialog(getActivity(), "结束直播",
                    "是否结束?");
            alertDialog.setSelectActionCallback(new SelectAlertDialog.ISelectActionCallback() {

                @Override
                public void onActionLeft() {
                    alertDialog.dismiss();
                }

                @Override
                public void onActionRight() {
                    alertDialog.dismiss();
                    controlWidget2.stopAutoRefreshDanmuCmts();
                    controlWidget1.postDestroyServerParam();
                    // 停止直播接口
                    endLiveRequest();
                    liveRecordActivity.finishActivity();
                }

            });
        } else {
            liveRecordActivity.finishActivity();
        }

    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra leaves sourceType null, so initViews shows neither first view.
        sourceType = (LiveRecordActivity.PublishMode) intent.getSerializableExtra("activity.intent.type.from");
        liveId = intent.getStringExtra("live.id");
    }

    /**
     * Shared end point of both paths. The widgets and the stream profile are set up only when the
     * parsed live state is None or Streaming. Any other state shows that state's message instead.
     * The share step below runs in either case whenever shareType is non-null.
     */
    private void onLiveCreated(JSONObject result, final ShareWindowView.ShareType shareType) {
        final LiveRecorderModel liveRecorderModel = JsonModelParser.fromJson(result.toString(), LiveRecorderModel.class);
        liveId = liveRecorderModel.liveid;
        LiveBaseModel.LiveStateEnum liveState = LiveBaseModel.LiveStateEnum.valueOfState(liveRecorderModel.live_state);
        if (liveState != LiveBaseModel.LiveStateEnum.None && liveState != LiveBaseModel.LiveStateEnum.Streaming) {
            ToastUtil.show(liveState.message);
        } else {
            // 初始化布局1
            controlWidget1.setLiveControlParam(liveRecorderModel.liveid, liveRecorderModel.tag + "",
                    liveRecorderModel.auctions, rootView);
            controlWidget1.bindDataToWidget1(liveRecorderModel.user, liveRecorderModel.shareLink,
                    liveRecorderModel.title);
            controlWidget1.setControlWidget1ViewerCallback(new ControlWidget1.ControlWidget1ViewerCallbackImpl() {

                @Override
                public void onClose() {
                    // Assumes the host activity is a LiveRecordActivity, which exitLive needs in
                    // order to finish it.
                    LiveRecordActivity liveRecordActivity = (LiveRecordActivity) getActivity();
                    exitLive(liveRecordActivity);
                }

                @Override
                public void onSwitchCamera() {
                    // Any pending switch is removed before a new one is posted, so quick repeated
                    // taps lead to a single switch 100 ms after the last tap.
                    if (liveStarted) {
                        handler.removeCallbacks(switchCameraTask);
                        // 100 毫秒切换延时
                        handler.postDelayed(switchCameraTask, 100);
                    } else {
                        ToastUtil.show("您还没有直播，不能切换摄像头");
                    }
                }

                @Override
                public void onMeiyan() {
                    toggleBeauty();
                }

            });

            // 初始化布局2
            controlWidget2.setLiveControlParam(liveRecorderModel.liveid, liveRecorderModel.tag + "",
                    liveRecorderModel.auctions, rootView);
            controlWidget2.setControlWidget2RecordingCallback(new ControlWidget2.ControlWidget2RecordingCallback() {

                // startLiveSession starts the server session and the danmu refresh timer.
                // scheduleStartStreaming then queues message 0, which starts the stream 50 ms
                // later, and the widget switches to its recording view.
                @Override
                public void onStartRecording() {
                    // 允许执行两个定时器
                    startLiveSession();
                    // 开启直播
                    scheduleStartStreaming();
                    controlWidget2.showLiveRecorderView(true);
                }

                @Override
                public void onGiftCoinChange(String giftCoin) {
                    controlWidget1.setGiftCoin(giftCoin);
                }
            });

            // 初始化推流地址
            setStreamProfile(liveRecorderModel.stream);
        }
        // 如果是分享
        if (shareType != null) {
            // 延时分享
            ThreadUtil.postDelayed(new Runnable() {

                @Override
                public void run() {
                    String titleWord = liveRecorderModel.user.nickname + "正在拍酒直播，喝葡萄酒看我的!";
                    String contentWord = "世界那么大，直播给你看;美酒那么多，我来带你喝~";
                    String shareurl = liveRecorderModel.shareLink;
                    String imageUrl = "https://media.example/pub/images/useravator.jpg";
                    String wineName = "";
                    ReportType channelType = ReportType.NULL;
                    ShareManager.getInstance().shareWebWithReport(shareType, titleWord, contentWord, shareurl, imageUrl, wineName,
                            channelType);
                }
            }, 2000);
        }
    }

    /**
     * Posts the live id to the recorder-stream endpoint. A success goes to onLiveCreated with no
     * share type.
     */
    private void requestRecorderStream(String liveId) {
        JSONObject jsonObject = RequestBuilder.liveIdParams(liveId);

        JsonRequest.post(ApiAction.LiveGetRecorderStreamJSON, jsonObject, new SimpleResponseListener() {

            @Override
            public void onSuccess(JSONObject result) {
                onLiveCreated(result, null);
            }
        });
    }

    /**
     * Sends the title as JSON and attaches the picked image file under the key "up1". On success
     * it calls onLiveCreated and swaps the form for the control panel. On failure it shows the
     * server's message. An exception thrown by the upload call itself is only printed.
     */
    private void createLive(final ShareWindowView.ShareType shareType, String title, String imagePath) {
        JSONObject jsonObject = RequestBuilder.buildLiveSelfParams(title);
        LinkedHashMap<String, File> mapParams = new LinkedHashMap<String, File>();
        String splashImagePath = imagePath;
        mapParams.put("up1", new File(splashImagePath));
        try {
            UploadRequest.upload(ApiAction.LiveSelf, jsonObject, mapParams, new AbstractResponseListener() {

                // Each upload gets its own listener, so the dialog shown in onStart is the one
                // dismissed later.
                private Dialog loadingDialog;

                @Override
                public void onStart() {
                    loadingDialog = DialogUtils.showLoadingDialog(getActivity(), "直播间创建中,请稍候...", true, false);
                }

                @Override
                public void onSuccess(JSONObject result) {
                    dismissLoadingDialog();
                    onLiveCreated(result, shareType);
                    liveSelfView.setVisibility(View.GONE);
                    liveControlView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(String errorMessage, JSONObject failJsonObject, FailureType apiError) {
                    dismissLoadingDialog();
                    ToastUtil.show(errorMessage);
                }

                // Dismisses only while the activity is alive and only if onStart has created the
                // dialog.
                private void dismissLoadingDialog() {
                    if (LiveRecordFragment.this.isActivityAlive() && loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "tid:" + Thread.currentThread().getId());
        try {
            // Resuming the manager opens the camera again. Any exception here shows a short toast
            // instead of crashing.
            streamingManager.resume();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Device open error!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears both flags and drops every pending handler message, including a queued start,
        // stop or zoom. If a live had started, the READY state after the next resume schedules the
        // start again.
        previewReady = false;
        streamingStarted = false;
        streamingManager.pause();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // Unregisters the barrage listener, stops the danmu refresh and queues a stop message 50
        // ms out, then destroys the manager.
        super.onDestroy();
        BarrageManager.getInstance().removeListener(this);
        stopDanmu();
        scheduleStopStreaming();
        streamingManager.destroy();

    }

    /**
     * Hook called after each start or stop attempt and on the STREAMING and SHUTDOWN states. The
     * base version only stores the flag.
     */
    protected void setStreamingState(boolean started) {
        this.streamingStarted = started;
    }

    /**
     * Empty hook. The handler and onStateChanged call it around start, stop and error states so
     * that a subclass can show or hide a loading view.
     */
    protected void setLoadingVisible(boolean visible) {
    }

    /**
     * Supplies the encoder type that the MediaStreamingManager constructor is given.
     */
    protected abstract AVCodecType getCodecType();

    /**
     * Last text set by onStateChanged. It is posted to widget 1 after every state change, so
     * states without their own text repeat the previous one.
     */
    protected String stateText;

    /**
     * Tells the server the session has started through widget 1 and begins widget 2's automatic
     * danmu and comment refresh.
     */
    protected void startLiveSession() {
        controlWidget1.postInitServerParam();
        controlWidget2.startAutoRefreshDanmuCmts();
    }

    /**
     * Removing all messages first means only the latest start or stop request survives, and a
     * pending zoom is dropped as well.
     */
    protected void scheduleStartStreaming() {
        handler.removeCallbacksAndMessages(null);
        // 推流定时对象
        handler.sendMessageDelayed(handler.obtainMessage(0), Message_DELAY_WAIT);
    }

    protected void stopDanmu() {
        // 停止弹幕定时刷新
        controlWidget2.stopAutoRefreshDanmuCmts();
    }

    /**
     * Mirror of scheduleStartStreaming for message 1. A start queued within the last 50 ms is
     * cancelled.
     */
    protected void scheduleStopStreaming() {
        handler.removeCallbacksAndMessages(null);
        // 推流定时对象
        handler.sendMessageDelayed(handler.obtainMessage(1), Message_DELAY_WAIT);
    }

    /**
     * Main-looper dispatcher. Code 0 starts the stream on a new thread so the main thread does not
     * wait on startStreaming. Code 1 stops it on the main thread, 2 applies zoomValue, 3 toggles
     * mute and 4 toggles beauty. Any other code is logged.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        setLoadingVisible(false);
                        boolean res = streamingManager.startStreaming();
                        streamingStarted = true;
                        Log.i(TAG, "res:" + res);
                        // Only a successful start sets liveStarted. A failed start clears
                        // streamingStarted and calls the loading hook with true.
                        if (!res) {
                            streamingStarted = false;
                            setLoadingVisible(true);
                        } else {
                            liveStarted = true;
                        }
                        setStreamingState(streamingStarted);
                    }
                }).start();
                break;
            case 1:
                setLoadingVisible(false);
                // If stopping fails the stream is treated as still running, and streamingStarted
                // is set back to true.
                boolean res = streamingManager.stopStreaming();
                if (!res) {
                    streamingStarted = true;
                    setLoadingVisible(true);
                }
                setStreamingState(streamingStarted);
                break;
            case 2:
                // Applies whatever zoomValue was last computed by onZoomValueChanged, so several
                // gesture updates within 33 ms collapse into one call.
                streamingManager.setZoomValue(zoomValue);
                break;
            case 3:
                muted = !muted;
                streamingManager.mute(muted);
                break;
            case 4:
                toggleBeauty();
                break;
            default:
                Log.e(TAG, "Invalid message");
                break;
            }
        }
    };

    /**
     * Advances the index modulo the number of cameras and maps it back to a facing id. Any index
     * that matches neither the BACK nor the FRONT ordinal becomes the third camera. With two
     * cameras the index alternates between 0 and 1.
     */
    private class SwitchCameraTask implements Runnable {

        @Override
        public void run() {
            cameraFacingIndex = (cameraFacingIndex + 1) % CameraStreamingSetting.getNumberOfCameras();
            CameraStreamingSetting.CAMERA_FACING_ID facingId;
            if (cameraFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
            } else if (cameraFacingIndex == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT.ordinal()) {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
            } else {
                facingId = CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
            }
            streamingManager.switchCamera(facingId);

        }
    }

    /**
     * One shared instance, so removeCallbacks in onSwitchCamera can cancel a switch that is still
     * pending.
     */
    private SwitchCameraTask switchCameraTask = new SwitchCameraTask();

    @Override
    public boolean onRecordAudioFailedHandled(int err) {
        streamingManager.updateEncodingType(AVCodecType.SW_VIDEO_CODEC);
        streamingManager.startStreaming();
        return true;
    }

    @Override
    public boolean onRestartStreamingHandled(int err) {
        Log.i(TAG, "onRestartStreamingHandled");
        return streamingManager.startStreaming();
    }

    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height, int rotatedDegrees, int fmt, long tsInNanoTime) {
        return true;
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        if (list != null) {
            Iterator<Camera.Size> itr = list.iterator();
            Camera.Size size;
            while (itr.hasNext()) {
                size = itr.next();
                if (size.height >= 480) {
                    return size;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.i(TAG, "onSingleTapUp X:" + e.getX() + ",Y:" + e.getY());
        boolean isSingleTapUp = false;
        if (previewReady) {
            setupFocusIndicator();
            streamingManager.doSingleTapUp((int) e.getX(), (int) e.getY());
            isSingleTapUp = true;
        }
        return isSingleTapUp;
    }

    @Override
    public boolean onZoomValueChanged(float factor) {
        if (previewReady && streamingManager.isZoomSupported()) {
            this.zoomValue = (int) (maxZoom * factor);
            this.zoomValue = Math.min(this.zoomValue, maxZoom);
            this.zoomValue = Math.max(0, this.zoomValue);
            Log.d(TAG, "zoom ongoing, scale: " + this.zoomValue + ",factor:" + factor + ",maxZoom:" + maxZoom);
            if (!handler.hasMessages(2)) {
                handler.sendMessageDelayed(handler.obtainMessage(2), 33);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
    }

    @Override
    public void onSurfaceCreated() {
        // The surface callbacks keep frameBuffer matched to the GL surface: it is created here,
        // resized on change and released on destroy.
        frameBuffer.initialize(getActivity());
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        frameBuffer.updateSurfaceSize(width, height);
    }

    @Override
    public void onSurfaceDestroyed() {
        frameBuffer.release();
    }

    @Override
    public int onDrawFrame(int texId, int texWidth, int texHeight, float[] transformMatrix) {
        // Returns the texture id that frameBuffer draws into for this frame. The transform matrix
        // is not used.
        return frameBuffer.drawFrame(texId, texWidth, texHeight);
    }

    @Override
    public void notifyStreamStatusChanged(final StreamingProfile.StreamStatus streamStatus) {
        // Status reports may arrive off the UI thread, so the text is built and shown through
        // runOnUiThread, and only while the activity is alive.
        LogUtil.debug("notifyStreamStatusChanged streamStatus=" + streamStatus);
        if (isActivityAlive()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StringBuilder streamStatusBuilder = new StringBuilder();
                    streamStatusBuilder.append("动态Log数据:").append("\n");
                    // Integer division turns bps into kbps, so 524288 bps shows as 512 kbps. The
                    // lines after the frame rates are fixed strings, not values read from the
                    // stream.
                    streamStatusBuilder.append("bitrate:" + streamStatus.totalAVBitrate / 1024 + " kbps").append("\n");
                    streamStatusBuilder.append("audio:" + streamStatus.audioFps + " fps").append("\n");
                    streamStatusBuilder.append("video:" + streamStatus.videoFps + " fps").append("\n");
                    streamStatusBuilder.append("VideoQuality=VIDEO_QUALITY_LOW1").append("\n");
                    streamStatusBuilder.append("AudioQuality=AUDIO_QUALITY_LOW1").append("\n");
                    streamStatusBuilder.append("EncodingSizeLevel=424 x 240").append("\n");
                    streamStatusBuilder.append("CameraPrvSizeRatio=16:9").append("\n");
                    streamStatusBuilder.append("DNS=119.29.29.29").append("\n");
                    LogUtil.debug("streamStatusBuilder=" + streamStatusBuilder.toString());
                    infoText.setText(streamStatusBuilder.toString());
                }
            });
        }
    }

    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        // Maps each SDK state to a status string. Some states also change behaviour: READY marks
        // the preview usable, reads maxZoom and restarts streaming if a live had already started,
        // and STREAMING and SHUTDOWN update the streaming flag.
        switch (streamingState) {
        case PREPARING:
            stateText = getString(R.string.string_state_preparing);
            break;
        case READY:
            if (liveStarted) {
                this.scheduleStartStreaming();
            }
            this.previewReady = true;
            maxZoom = streamingManager.getMaxZoom();
            stateText = getString(R.string.string_state_ready);
            break;
        case CONNECTING:
            stateText = getString(R.string.string_state_connecting);
            break;
        case STREAMING:
            stateText = getString(R.string.string_state_streaming);
            setLoadingVisible(true);
            setStreamingState(true);
            break;
        case SHUTDOWN:
            stateText = getString(R.string.string_state_shutdown);
            setLoadingVisible(true);
            setStreamingState(false);
            break;
        case IOERROR:
            stateText = getString(R.string.string_state_ioerror);
            setLoadingVisible(true);
            break;
        case UNKNOWN:
            stateText = getString(R.string.string_state_unknow);
            break;
        case SENDING_BUFFER_EMPTY:
            stateText = getString(R.string.string_state_buffing);
            break;
        case SENDING_BUFFER_FULL:
            stateText = getString(R.string.string_state_buffing);
            break;
        case AUDIO_RECORDING_FAIL:
            stateText = getString(R.string.string_state_recordingfaile);
            break;
        case OPEN_CAMERA_FAIL:
            stateText = getString(R.string.string_state_cameraerror);
            break;
        case DISCONNECTED:
            stateText = getString(R.string.string_state_disconnection);
            break;
        case INVALID_STREAMING_URL:
            stateText = getString(R.string.string_state_streamurl);
            break;
        case CAMERA_SWITCHED:
            // extra carries the new camera's id as an Integer for this state. The state text is
            // left unchanged, so the update below repeats the previous text.
            final int facingId = (Integer) extra;
            // This call is not guarded by isActivityAlive(), unlike the state update below, so
            // getActivity() may be null here.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateCameraSwitcherText(facingId);
                }
            });
            break;
        default:
            break;
        }

        // Each state change ends by posting the current stateText to widget 1 on the UI thread.
        if (isActivityAlive()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    controlWidget1.setLiveState(stateText);
                }
            });
        }
    }

    protected void setupFocusIndicator() {
        // Looked up from rootView on every call, which happens during setup and on each tap that
        // focuses.
        RotateLayout focusIndicatorRotateLayout = (RotateLayout) rootView.findViewById(R.id.focus_indicator_rotate_layout);
        View focusIndicator = focusIndicatorRotateLayout.findViewById(R.id.focus_indicator);
        streamingManager.setFocusAreaIndicator(focusIndicatorRotateLayout, focusIndicator);
    }

    private void updateCameraSwitcherText(int facingId) {
        // Only logs, choosing between two messages by whether facingId equals 1. No view is
        // changed.
        if (facingId == 1) {
            LogUtil.debug("updateCameraSwitcherButtonText Back");
        } else {
            LogUtil.debug("updateCameraSwitcherButtonText Front");
        }
    }

    private static DnsManager createDnsManager() {
        // The manager gets three resolvers in this order: a free HTTP DNS resolver, the system's
        // default resolver, and a local resolver for one fixed server. If the address for the
        // third cannot be built, its slot is null.
        IResolver r0 = new com.qiniu.android.dns.http.DnspodFree();
        IResolver r1 = com.qiniu.android.dns.local.AndroidDnsServer.defaultResolver();
        IResolver r4;
        try {
            r4 = new com.qiniu.android.dns.local.Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
            r4 = null;
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[] { r0, r1, r4 });
    }

    private void endLiveRequest() {
        // The end request is sent only when a live actually started. Its success and failure are
        // only logged.
        if (liveStarted) {
            JSONObject jsonObject = RequestBuilder.liveIdParams(liveId);

            JsonRequest.post(ApiAction.LiveEnd, jsonObject, new SimpleResponseListener() {

                @Override
                public void onSuccess(JSONObject result) {
                    LogUtil.debug("LiveEnd onSuccess jsonObject=" + result.toString());

                }

                @Override
                public void onFailure(String errorMessage, JSONObject failJsonObject, FailureType apiError) {
                    LogUtil.debug("LiveEnd onFailure jsonObject=" + failJsonObject.toString());
                }
            });
        }
    }

    /**
     * activity传递过来的回退事件
     * 
     * @param liveRecordActivity
     */
    public void handleBack(LiveRecordActivity liveRecordActivity) {
        // 如果控制视图2有一个活动的点击状态被激活，则重置所有激活状态
        // 否则，退出直播
        if (controlWidget2.isHaveViewActiveState()) {
            // Back first clears any active state in widget 2. Only a back press with no active
            // state goes on to exitLive.
            controlWidget2.resetViewActiveState();
        } else {
            exitLive(liveRecordActivity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result of the image picker launched with code 103. Only the first returned
        // path is used. A missing intent, bundle or list, or an empty list, leaves the splash
        // image unchanged.
        if (requestCode == 103) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    List<String> resultListBack = bundle.getStringArrayList("activity.result.extra.arraylist");
                    if (resultListBack != null && !resultListBack.isEmpty()) {
                        String path = resultListBack.get(0);
                        LogUtil.debug("path=" + path);
                        liveSelfView.setSplashImage(path);
                    }
                }

            }
        }
    }

}
