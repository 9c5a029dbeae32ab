// Stand-in for MPAndroidChart's PieChart: draws a PieData as coloured slices, animatable and rotatable by touch.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Slices are sized by |value| / sum, start at the rotation angle and go clockwise. Entries with
 * no positive share are skipped. Values are written as percentages on the slices when the data
 * set draws values; the description sits at the bottom right; without data the no-data text is
 * shown. animateY grows the slices from nothing with the chosen easing.
 */
public class PieChart extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private String noDataText = "No chart data available.";
    private String noDataTextDescription;
    private String description = "Description";
    private boolean rotationEnabled = true;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private int[] highlighted;
    private float rotationAngle = 270f;
    private float phase = 1f;
    private float lastTouchAngle;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setDescription(String text) {
        description = text;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /**
     * The flag is only stored, because onDraw never draws centre text, whereas MPAndroidChart
     * draws the centre text inside the hole when this is on.
     */
    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** Pulls the slices at these entry indices out by the set's selection shift; null clears. */
    public void highlightValues(int[] entryIndices) {
        highlighted = entryIndices;
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        final Easing.EasingOption option = easing;
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(durationMillis);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = Easing.ease(option, (Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        phase = 0f;
        anim.start();
    }

    private boolean isHighlighted(int index) {
        if (highlighted == null) return false;
        for (int h : highlighted) if (h == index) return true;
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = data == null ? null : data.getDataSet();
        float sum = set == null ? 0f : set.getYValueSum();
        if (sum <= 0f) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (noDataText != null) canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            if (noDataTextDescription != null) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() * 1.5f, textPaint);
            }
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float shift = set.getSelectionShift() * density;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - shift;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        List<Entry> entries = set.getYVals();
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getVal();
            if (value <= 0f) continue;
            float sweep = 360f * value / sum * phase;
            float dx = 0, dy = 0;
            if (isHighlighted(i)) {
                double mid = Math.toRadians(angle + sweep / 2);
                dx = (float) (Math.cos(mid) * shift);
                dy = (float) (Math.sin(mid) * shift);
            }
            oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            slicePaint.setColor(set.getColor(i));
            float space = Math.min(set.getSliceSpace(), sweep / 2);
            canvas.drawArc(oval, angle + space / 2, sweep - space, true, slicePaint);
            if (set.isDrawValuesEnabled()) {
                double mid = Math.toRadians(angle + sweep / 2);
                float r = drawHole ? radius * 0.75f : radius * 0.6f;
                textPaint.setColor(Color.WHITE);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.format("%.1f %%", 100f * value / sum),
                        cx + (float) Math.cos(mid) * r, cy + (float) Math.sin(mid) * r, textPaint);
            }
            angle += sweep;
        }
        // Only a plain white hole is drawn, and no legend, while MPAndroidChart draws a legend by
        // default.
        if (drawHole) {
            slicePaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * 0.5f, slicePaint);
        }
        if (description != null && description.length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - 10 * density,
                    getHeight() - getPaddingBottom() - 10 * density, textPaint);
        }
    }

    private float touchAngle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!rotationEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        // Touch only rotates the chart here, so slices are highlighted only through
        // highlightValues, unlike MPAndroidChart, where a tap highlights the touched slice.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchAngle = touchAngle(event.getX(), event.getY());
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float a = touchAngle(event.getX(), event.getY());
                rotationAngle = ((rotationAngle + a - lastTouchAngle) % 360f + 360f) % 360f;
                lastTouchAngle = a;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
