/*
 * Draws one stroked circle whose radius and opacity follow an endlessly repeating animator running
 * from 0 to 1. Each animator update stores the fraction and invalidates the drawable, and draw
 * turns that fraction into the radius and alpha. The owner starts and stops the animator.
 */
package com.altanex.altanex.view.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

/**
 * A ring that keeps growing from the centre out to maxRadius and fading, while recording.
 */
public class WaveDrawable extends Drawable {
    private final Paint paint = new Paint();
    private final int maxRadius;
    private final ValueAnimator animator;
    private float fraction;

    public WaveDrawable(int color, int maxRadius) {
        this.maxRadius = maxRadius;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(color);
        animator = ValueAnimator.ofFloat(0f, 1f);
        // The period grows with the radius at 5 ms per pixel, so a maxRadius of 100 makes each
        // wave last 500 ms.
        animator.setDuration(maxRadius * 5L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    public void setWaveInterpolator(Interpolator interpolator) {
        // Replaces the animator's interpolator, which shapes how the fraction, and so the radius,
        // moves from 0 to 1 within each wave.
        animator.setInterpolator(interpolator);
    }

    public void startAnimation() {
        animator.start();
    }

    public void stopAnimation() {
        animator.cancel();
    }

    @Override
    public void draw(Canvas canvas) {
        // At fraction 0.5 with a maxRadius of 100, the ring has radius 50 px and alpha 127. It
        // reaches full size just as it fades to nothing.
        paint.setAlpha((int) (255 * (1 - fraction)));
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), maxRadius * fraction, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
