/*
 * Flies a view onto another view. It measures both views' positions in the window, then builds a
 * 600 ms set that shrinks the icon to a fifth around its own centre while moving it. The icon is
 * hidden when the set ends, and any null argument returns without animating.
 */
package com.altanex.altanex.view.animation;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 加入购物车时的动画: 商品图标从它所在的位置飞到购物车图标上, 同时缩小, 结束后隐藏.
 */
public class AnimationHelper {

    public static void iconMoveWithAnim(Activity activity, final View iconView, View targetView) {
        if (null == activity || null == iconView || null == targetView) {
            return;
        }
        int[] start = new int[2];
        int[] end = new int[2];
        iconView.getLocationInWindow(start);
        targetView.getLocationInWindow(end);
        // The offset runs from centre to centre: an icon at x 100 and 40 wide (centre 120) flying
        // to a target at x 300 and 60 wide (centre 330) moves dx = 210. Both views must already be
        // laid out, or zero widths skew the centres.
        float dx = end[0] + targetView.getWidth() / 2f - (start[0] + iconView.getWidth() / 2f);
        float dy = end[1] + targetView.getHeight() / 2f - (start[1] + iconView.getHeight() / 2f);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new TranslateAnimation(0, dx, 0, dy));
        set.setDuration(600);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iconView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iconView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        iconView.startAnimation(set);
    }
}
