/*
 * A toggle view that keeps one boolean, draws it as a rounded track with a round thumb, and flips
 * it on each tap. Touch up goes through performClick, which flips the state, redraws and calls the
 * AlarmSwitchCallback, so taps and accessibility clicks behave the same. setState changes the
 * state without calling the callback.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关：点击切换开/关状态，画出轨道与滑块，并通过AlarmSwitchCallback通知
 */
public class SlideSwitch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isOpen;
    private AlarmSwitchCallback slideListener;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * 设置开关状态，不回调监听
     */
    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        invalidate();
    }

    public boolean getState() {
        return isOpen;
    }

    public void setSlideListener(AlarmSwitchCallback listener) {
        this.slideListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed so that the up arrives here, and any up counts as a tap, even
        // after a drag.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    /** A tap (or a click from accessibility) flips the switch and tells the listener. */
    @Override
    public boolean performClick() {
        isOpen = !isOpen;
        invalidate();
        if (slideListener != null) {
            if (isOpen) {
                slideListener.onSwitchOn();
            } else {
                slideListener.onSwitchOff();
            }
        }
        return super.performClick();
    }

    /** A switch-sized view unless its layout gives it a size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 52 by 30 dp, which is 104 by 60 px at density 2. resolveSize trims
        // it to an AT_MOST limit or replaces it with an EXACTLY size.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2;
        paint.setColor(isOpen ? Color.rgb(0x8c, 0x1c, 0x2e) : Color.LTGRAY);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // A radius of half the height makes the track ends full half circles. The thumb sits at x
        // = r when off and x = w - r when on, which is 30 and 74 for a 104 by 60 view, and it is 2
        // px smaller than the track.
        float cx = isOpen ? w - r : r;
        canvas.drawCircle(cx, r, r - 2, paint);
    }
}
