// Stand-in for the android-wheel library's WheelView: a vertical picker wheel that is dragged to choose one item.
package com.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows visibleItems rows with the current item in the middle between two lines. Dragging moves
 * the items; on release the wheel settles on the nearest item. Every change of the current item,
 * by dragging or by setCurrentItem, is reported to the changing listeners.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE = 5;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private WheelViewAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE;
    private float dragOffset;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sd = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(18 * sd);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    /**
     * The adapter is read again on each draw and is never observed, whereas android-wheel's
     * WheelView registers a data-set observer on its adapter and rebuilds the wheel when the
     * adapter reports a change.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        adapter = viewAdapter;
        dragOffset = 0;
        if (currentItem >= count()) {
            currentItem = Math.max(0, count() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An out-of-range index is clamped here to the first or last item, whereas android-wheel
     * ignores such an index unless the wheel is cyclic; this stub has no cyclic mode.
     */
    public void setCurrentItem(int index) {
        if (count() == 0) {
            return;
        }
        index = Math.max(0, Math.min(count() - 1, index));
        dragOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                l.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return textPaint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ih = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count()) continue;
            float y = centerY + i * ih + dragOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (ih * (half + 0.5f)));
            textPaint.setColor(i == 0 && Math.abs(dragOffset) < ih / 2 ? 0xFF222222 : 0xFF999999);
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            String text = String.valueOf(adapter.getItemText(index));
            canvas.drawText(text, x, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        canvas.drawLine(0, centerY - ih / 2, getWidth(), centerY - ih / 2, linePaint);
        canvas.drawLine(0, centerY + ih / 2, getWidth(), centerY + ih / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // Keep the offset within the items that exist.
                float ih = itemHeight();
                dragOffset = Math.min(dragOffset, currentItem * ih);
                dragOffset = Math.max(dragOffset, -(count() - 1 - currentItem) * ih);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps = Math.round(-dragOffset / itemHeight());
                if (steps == 0 && Math.abs(dragOffset) < 1f && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // A tap above or below the middle moves one item that way.
                    float dy = event.getY() - getHeight() / 2f;
                    if (Math.abs(dy) > itemHeight() / 2) steps = (int) Math.signum(dy);
                }
                dragOffset = 0;
                // Listeners hear one change per gesture, on release, whereas in android-wheel the
                // current item, and so the listeners, change repeatedly as a drag scrolls past
                // items.
                setCurrentItem(currentItem + steps);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
