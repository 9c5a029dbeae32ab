// Stand-in for the Qiniu streaming SDK: camera and publisher that report states, send nothing.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

/**
 * Camera and publisher with no camera frames and no network. resume() reports PREPARING then READY;
 * startStreaming() reports CONNECTING then STREAMING when a stream is set (else
 * INVALID_STREAMING_URL); stopStreaming() reports SHUTDOWN.
 */
public class MediaStreamingManager {
    private AVCodecType codecType;
    private CameraStreamingSetting cameraSetting;
    private StreamingProfile profile;
    private StreamingStateChangedListener stateListener;
    private CameraStreamingSetting.VIDEO_FILTER_TYPE filterType = CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_NONE;
    private boolean streaming;
    private boolean muted;
    private int zoom;

    /**
     * Context, layout and preview are ignored; no camera is opened, unlike the SDK.
     */
    public MediaStreamingManager(Context context, AspectFrameLayout layout, View preview, AVCodecType codecType) {
        this.codecType = codecType;
    }

    public boolean prepare(CameraStreamingSetting camera, MicrophoneStreamingSetting mic, StreamingProfile profile) {
        this.cameraSetting = camera;
        this.profile = profile;
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener l) { stateListener = l; }
    public void setStreamingPreviewCallback(StreamingPreviewCallback cb) {}
    public void setSurfaceTextureCallback(SurfaceTextureCallback cb) {}
    public void setStreamingSessionListener(StreamingSessionListener l) {}
    public void setStreamStatusCallback(StreamStatusCallback cb) {}
    public void setFocusAreaIndicator(ViewGroup layout, View indicator) {}
    public void setStreamingProfile(StreamingProfile p) { profile = p; }
    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) { filterType = type; }
    public void updateEncodingType(AVCodecType type) { codecType = type; }
    public void setZoomValue(int value) { zoom = value; }
    public void mute(boolean mute) { muted = mute; }
    /**
     * Tap focus does nothing here.
     */
    public void doSingleTapUp(int x, int y) {}
    /**
     * Always false and 0 here, whatever the camera could do.
     */
    public boolean isZoomSupported() { return false; }
    public int getMaxZoom() { return 0; }

    private void report(StreamingState state, Object extra) {
        if (stateListener != null) {
            stateListener.onStateChanged(state, extra);
        }
    }

    public void resume() {
        report(StreamingState.PREPARING, null);
        report(StreamingState.READY, null);
    }

    public void pause() {
        if (streaming) {
            stopStreaming();
        }
    }

    public void destroy() {
        streaming = false;
        stateListener = null;
    }

    public synchronized boolean startStreaming() {
        if (profile == null || profile.getStream() == null) {
            report(StreamingState.INVALID_STREAMING_URL, null);
            return false;
        }
        if (!streaming) {
            streaming = true;
            // Both states are reported at once on the calling thread with no connection made,
            // while the SDK reports them as the network session progresses.
            report(StreamingState.CONNECTING, null);
            report(StreamingState.STREAMING, null);
        }
        return true;
    }

    public synchronized boolean stopStreaming() {
        if (streaming) {
            streaming = false;
            report(StreamingState.SHUTDOWN, null);
        }
        return true;
    }

    public void switchCamera(CameraStreamingSetting.CAMERA_FACING_ID facing) {
        if (cameraSetting != null) {
            cameraSetting.setCameraFacingId(facing);
        }
        report(StreamingState.CAMERA_SWITCHED, Integer.valueOf(facing.ordinal()));
    }
}
