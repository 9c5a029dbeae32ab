/*
 * Draws a stroked arc that grows clockwise from the top of the view as callers add degrees.
 * startDrawing builds the paint and bounds, resets the angles and turns drawing on. addSweep
 * extends the arc and requests a redraw. onDraw paints the arc only once startDrawing has run;
 * before that it falls back to plain View drawing.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class Arcs extends View {
    // Inset the bounds of the actual arc relative to the full bounds of this View.
    private int leftTopInset = 6;
    private int rightBottomInset = -6;

    private float startAngle;
    private float sweepAngle;

    private Paint paint;
    private RectF arcBounds;
    private boolean drawing;

    public Arcs(Context context) {
        super(context);
    }

    public Arcs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Arcs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setRightBottomInsetSmall() {
        this.rightBottomInset = -4;
    }

    public final void setLeftTopInsetSmall() {
        this.leftTopInset = 4;
    }

    /**
     * Call only after layout. Bounds come from getWidth and getHeight, which are 0 before layout.
     * Width 100 with default insets gives left 6 and right 94; after setRightBottomInsetSmall,
     * right is 96.
     */
    public final void startDrawing() {
        drawing = false;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        paint.setColor(0x88FF0000);
        arcBounds = new RectF(0 + leftTopInset, 0 + leftTopInset, this.getWidth() + rightBottomInset, this.getHeight()
                + rightBottomInset);
        drawing = true;
        // Android measures angles clockwise from three o'clock, so 270 starts the arc at twelve
        // o'clock.
        startAngle = 270;
        sweepAngle = 0;
        invalidate();
    }

    public final void addSweep(float add) {
        sweepAngle += add;
        // Capped so the arc never exceeds a full circle: a sweep of 350 plus 20 becomes 360. There
        // is no lower bound, so a negative add can shrink the sweep.
        if (sweepAngle > 360) {
            sweepAngle = 360;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawing) {
            canvas.drawColor(Color.TRANSPARENT);
            Log.d("drawArcs mStart and mSweep", String.valueOf(startAngle) + " " + String.valueOf(sweepAngle));
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
        } else {
            super.onDraw(canvas);
        }
    }

}
