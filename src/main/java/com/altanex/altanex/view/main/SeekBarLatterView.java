/*
 * Draws 27 labels stacked in equal slots and maps a finger's y position to a slot. Touch down and
 * move highlight that slot and report its label only when the slot changes. Up or cancel clears
 * the highlight and reports onTouchUp. choose holds the highlighted index and is shared between
 * onTouchEvent and onDraw.
 */
package com.altanex.altanex.view.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.altanex.altanex.util.DensityUtil;

/**
 * 城市列表右侧的字母条: 按住或滑动时回调当前字母, 抬起时回调 onTouchUp
 */
public class SeekBarLatterView extends View {

    /** 字母条的条目, 第一个是热门城市的分组标题 */
    private static final String[] LETTERS = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);

        void onTouchUp();
    }

    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no slot is highlighted, which also makes the first touch of a gesture always count
     * as a change.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeekBarLatterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division gives each slot 20 px on a 540 px view. The text baseline sits at each
        // slot's bottom, so "A" (index 1) is drawn at y 40, and leftover pixels stay empty at the
        // bottom.
        int singleHeight = height / LETTERS.length;
        paint.setTextSize(DensityUtil.dip2px(11));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.RED : Color.GRAY);
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch at y 45 on a 540 px view gives 45 / 540 × 27 = 2.25, which is slot 2, "B". The
        // cast truncates toward zero, so a touch just above the top still maps to slot 0. Indexes
        // outside 0..26 are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                if (listener != null) {
                    listener.onTouchUp();
                }
                break;
            default:
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    invalidate();
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                break;
        }
        // Returning true keeps the move and up events coming for the whole gesture.
        return true;
    }
}
