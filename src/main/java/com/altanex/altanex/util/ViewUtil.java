/*
 * Small TextView and View helpers: reading and setting compound drawables, moving the cursor to
 * the end, and a scale-down pop animation. Cursor moves are posted through ThreadUtil as a
 * SelectionSetter with a 300 ms delay.
 */
package com.altanex.altanex.util;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * 界面工具类
 *
 */
public class ViewUtil {
 
    public static Drawable getRightDrawable(TextView view) {
        // Compound drawables come back in the order left, top, right, bottom, so index 2 is the
        // right one; it is null when none is set.
        return view.getCompoundDrawables()[2];
    }

    public static void setSelectionDelayed(Editable editable, int selectionIndex) {
        // 延迟300毫秒后再设置光标
        ThreadUtil.runOnMainThread(new SelectionSetter(editable, selectionIndex), 300L);
    }

    public static void setRightDrawable(TextView view, int resId) {
        // Each setter passes 0 for the other three positions, so setting one side removes the
        // drawables from the rest.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }
    
    public static void setLeftDrawable(TextView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
    
    public static void setTopDrawable(TextView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }
    
    public static void clearDrawables(TextView view) {
        // Each call resets all four positions, so after these three calls no compound drawable
        // remains.
        setTopDrawable(view, 0);
        setLeftDrawable(view, 0);
        setRightDrawable(view, 0);
    }

    public static void moveCursorToEnd(TextView textView) {
        // The index equals the text length, e.g. 3 for "abc", which puts the cursor after the last
        // character.
        int selectIndex = textView.getText().length();
        // getEditableText returns null for a TextView that is not editable, in which case
        // SelectionSetter does nothing.
        ViewUtil.setSelectionDelayed(textView.getEditableText(), selectIndex);
    }

    /** 放大后弹回的动画 */
    public static void playAnimation(View view) {
        // Starts at 1.5 times the view's size on both axes and shrinks to normal size around its
        // centre, with each pivot at 0.5 of the view's own size.
        ScaleAnimation animation = new ScaleAnimation(1.5f, 1f, 1.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
