/*
 * Floats heart images up from the bottom center of the layout along random curved paths; addHeart
 * plays this effect once per call. Each call adds an ImageView showing one of three heart
 * drawables at a shared bottom-centered position. It then runs an AnimatorSet: a short
 * fade-and-grow entry, followed by a flight along a cubic Bezier path computed by BezierEvaluator,
 * whose update listener moves the view and fades it out. The path's start, end and control points
 * depend on the size stored in onMeasure, so addHeart needs a measured, non-empty layout. When the
 * set ends, the view is removed again.
 */
package com.altanex.altanex.view.live.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.altanex.altanex.R;

import java.util.Random;

/**
 * 潜望的效果
 */
public class PeriscopexLayout extends RelativeLayout {
    
	private Interpolator                 linear;
    private Interpolator                 accelerate;
    private Interpolator                 decelerate;
    private Interpolator                 accelerateDecelerate;
    /**
     * Indexes 0 to 3 here match the random.nextInt(4) choice in getAnimator.
     */
    private Interpolator[]               interpolators;

    private Drawable[]                   drawables;
    /**
     * Size of the first heart drawable; every heart is laid out at this size, whichever image it
     * shows.
     */
    private int                          dHeight;
    private int dWidth;

    /**
     * Recorded in onMeasure and used for the path's start and its random control points, so these
     * values are zero until the layout has been measured.
     */
    private int                          mWidth;
    private int                          mHeight;

    /**
     * One instance is shared by every heart view. Bottom alignment and horizontal centering place
     * each new heart where the Bezier path starts.
     */
    private LayoutParams                 layoutParams;
	private Random random;
	
    public PeriscopexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		linear = new LinearInterpolator();
		accelerate = new AccelerateInterpolator();
		decelerate = new DecelerateInterpolator();
		accelerateDecelerate = new AccelerateDecelerateInterpolator();
		random = new Random();
		init();
	}
	
	public PeriscopexLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		linear = new LinearInterpolator();
		accelerate = new AccelerateInterpolator();
		decelerate = new DecelerateInterpolator();
		accelerateDecelerate = new AccelerateDecelerateInterpolator();
		random = new Random();
		init();
	}

	public PeriscopexLayout(Context context) {
		super(context);
		linear = new LinearInterpolator();
		accelerate = new AccelerateInterpolator();
		decelerate = new DecelerateInterpolator();
		accelerateDecelerate = new AccelerateDecelerateInterpolator();
		random = new Random();
		init();
	}
    
	/**
	 * 初始化
	 */
    private void init()  {
        drawables = new Drawable[3];

        Drawable d1 = getResources().getDrawable(R.drawable.png_heart_1);
        Drawable d2 = getResources().getDrawable(R.drawable.png_heart_3);
        Drawable d3 = getResources().getDrawable(R.drawable.png_heart_7);

        drawables[0] = d1;
        drawables[1] = d2;
        drawables[2] = d3;

        dHeight = d1.getIntrinsicHeight();
        dWidth = d1.getIntrinsicWidth();

        layoutParams = new LayoutParams(dWidth, dHeight);
        layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);

        interpolators = new Interpolator[4];
        interpolators[0] = linear;
        interpolators[1] = accelerate;
        interpolators[2] = decelerate;
        interpolators[3] = accelerateDecelerate;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    /**
     * 加心
     */
    public void addHeart() {
    	
        ImageView imageView = new ImageView(getContext());

        // Picks one of the three heart images at random.
        int id = random.nextInt(3);

        imageView.setImageDrawable(drawables[id]);
        imageView.setLayoutParams(layoutParams);

        // The view stays a child until AnimEndListener removes it when the whole animation set
        // ends.
        addView(imageView);

        Animator set = getAnimator(imageView);
        set.addListener(new AnimEndListener(imageView));
        set.start();
    }

    /**
     * 获取动画
     * @param target
     * @return
     */
    private Animator getAnimator(View target)  {
        AnimatorSet enter = getEnterAnimtor(target);
        
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);
        
        AnimatorSet finalSet = new AnimatorSet();
        finalSet.playSequentially(enter);
        // The 500 ms entry animation plays first, then the 5000 ms flight along the curve.
        finalSet.playSequentially(enter, bezierValueAnimator);
        // AnimatorSet.setInterpolator applies to its child animations, so one of the four
        // interpolators, picked at random, replaces the entry set's linear timing.
        finalSet.setInterpolator(interpolators[random.nextInt(4)]);
        finalSet.setTarget(target);
        return finalSet;
    }

    /**
     * 进入的 alpha path 动画
     * @param target
     * @return
     */
    private AnimatorSet getEnterAnimtor(View target) {
        // The heart grows from 0.1 to 0.5 scale and fades in to 0.5 alpha. Its scale stays at 0.5
        // during the flight, while BezierListener takes over alpha.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.1f, 0.5f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.1f, 0.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.1f, 0.5f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(500);
        enter.setInterpolator(new LinearInterpolator());
        enter.playTogether(alpha, scaleX, scaleY);
        enter.setTarget(target);
        return enter;
    }

    /**
     * The path starts at the heart's resting spot and ends at a random x on the top edge. For a
     * 600x900 layout with 60-pixel hearts, the start is ((600-60)/2, 900-60) = (270, 840). The
     * first control point has its y halved. random.nextInt(getWidth()) throws when the width is
     * zero.
     */
    private ValueAnimator getBezierValueAnimator(View target) {

        // 初始化一个BezierEvaluator
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(2), getPointF(1));

        // 第一个点是start，最后一个点是end
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF((mWidth - dWidth) / 2, mHeight - dHeight),
                new PointF(random.nextInt(getWidth()), 0));

        // 为Animator添加update监听
        animator.addUpdateListener(new BezierListener(target));
        animator.setTarget(target);
        // The flight lasts 5000 ms, on top of the 500 ms entry.
        animator.setDuration(5000);
        return animator;
    }

    /**
     * Returns a random point inside the layout, kept 100 pixels clear of the right and bottom
     * edges when the layout is larger than that; y is divided by scale. A 600x900 layout with
     * scale 2 gives x in [0,500) and y in [0,400). A zero size makes nextInt throw.
     */
    private PointF getPointF(int scale)  {
        PointF pointF = new PointF();

        int  random1 = mWidth-100;
        if(random1<=0)
        	random1 = mWidth;
        pointF.x = random.nextInt(random1);

        int random2 = mHeight-100;
        if(random2<=0)
        	random2 = mHeight;
        // Integer division happens before the float assignment, so y is always a whole number.
        pointF.y = random.nextInt(random2)/scale;

        return pointF;
    }


    private class BezierListener implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public BezierListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            // 每次在回调都从Evaluator中获取计算后的坐标值，再赋值给对应的控件
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
            // Alpha follows the animated fraction, falling from 1 at the start of the flight to 0
            // at its end.
            target.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

    private class AnimEndListener extends AnimatorListenerAdapter {

        private View target;

        public AnimEndListener(View target) {
            this.target = target;
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Removing each finished heart keeps the layout from filling up with invisible views.
            removeView(target);
        }
    }

}
