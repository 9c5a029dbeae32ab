/*
 * Turns touches on the GL preview into two callbacks: a single tap and a running zoom factor. Each
 * event goes first to a GestureDetector and then, if not consumed, to a ScaleGestureDetector. Both
 * detectors are built in the constructor, so onTouchEvent can rely on them.
 */
package com.altanex.altanex.view.live.liverecord.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 直播推流的相机预览，单击对焦、双指缩放交给Listener
 */
public class CameraPreviewFrameView extends GLSurfaceView {

    public interface Listener {
        boolean onSingleTapUp(MotionEvent e);

        boolean onZoomValueChanged(float factor);
    }

    private Listener listener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    // 累计的缩放倍数，传给Listener换算成相机的zoom值
    private float scaleFactor = 1.0f;

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 单击先处理，没被消费时再交给缩放手势
        if (!gestureDetector.onTouchEvent(event)) {
            return scaleDetector.onTouchEvent(event);
        }
        return true;
    }

    private void initialize(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With no listener set, the tap is not consumed, so the event falls through to the
                // scale detector.
                return listener != null && listener.onSingleTapUp(e);
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor multiplies across pinch steps and across gestures and is never reset,
                // so 1.0 × 1.2 × 1.5 gives 1.8. It is kept at zero or above, with no upper bound.
                scaleFactor = Math.max(0.0f, scaleFactor * detector.getScaleFactor());
                return listener != null && listener.onZoomValueChanged(scaleFactor);
            }
        });
    }
}
