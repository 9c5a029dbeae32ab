/*
 * Draws the progress as an unfilled arc with a stroked paint. The arc bounds are recomputed from
 * the view size on every draw, so the ring follows resizes.
 */
package com.altanex.altanex.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Voice playback progress as a ring: the arc grows clockwise from the top with
 * getProgress() / getMax() (setMax and setProgress are ProgressBar's).
 */
public class ArcsProgressView extends ProgressBar {
    private final Paint paint = new Paint();
    private final RectF arcBounds = new RectF();

    public ArcsProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        paint.setColor(0x88FF0000);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // A max of zero or less would make the sweep divide by zero, so nothing is drawn.
        if (getMax() <= 0) {
            return;
        }
        // Insetting by half the stroke width keeps the 8 px stroke inside the view. A progress of
        // 30 out of 120 sweeps 90 degrees, from the top round to the right.
        float inset = paint.getStrokeWidth() / 2;
        arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // 270 degrees is the top of the oval in Android's clockwise angle system.
        canvas.drawArc(arcBounds, 270, 360f * getProgress() / getMax(), false, paint);
    }
}
