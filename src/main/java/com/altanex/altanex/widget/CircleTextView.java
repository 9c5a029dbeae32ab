/*
 * Draws a TextView's text over a filled circle. The view is measured square using its larger side,
 * and the circle is drawn to fill that square. setBackgroundColor sets the circle's paint color
 * instead of the view background.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircleTextView extends TextView {

    private Paint paint = new Paint();
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CircleTextView(Context context) {
        super(context);
        init();
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // This constructor does not call init, so the paint keeps Paint's default color until
        // setBackgroundColor is called.
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A view measured at 80×40 becomes 80×80, so the circle is never clipped along the shorter
        // side.
        int measure = Math.max(this.getMeasuredWidth(), this.getMeasuredHeight());
        setMeasuredDimension(measure, measure);
    }

    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so the view's real background is left untouched and only the circle
        // changes color.
        this.paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        // The circle is drawn before super.draw so the text lands on top of it. An 80×80 view
        // gives center (40, 40) and radius 40.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (Math.max(getWidth(), getHeight()) / 2), paint);
        super.draw(canvas);
    }
}
