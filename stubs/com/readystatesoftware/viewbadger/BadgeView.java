// Stand-in for the viewbadger library's BadgeView: a small count label pinned to the corner of a target view.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * On creation the target is moved into a FrameLayout that takes its place (same index, same
 * layout params) and the badge is laid over the target's top-right corner. The badge starts
 * hidden; show() and hide() toggle it.
 */
public class BadgeView extends TextView {
    private final FrameLayout.LayoutParams badgeParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.RIGHT);

    public BadgeView(Context context, View target) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(8 * d);
        setBackgroundDrawable(bg);
        setTextColor(Color.WHITE);
        setTextSize(12);
        setSingleLine(true);
        super.setGravity(Gravity.CENTER);
        int pad = (int) (4 * d);
        setPadding(pad, 0, pad, 0);
        setMinWidth((int) (16 * d));
        setVisibility(View.GONE);
        if (target != null) {
            attachTo(context, target);
        }
    }

    private void attachTo(Context context, final View target) {
        ViewParent parent = target.getParent();
        FrameLayout frame = new FrameLayout(context);
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            group.removeView(target);
            group.addView(frame, index, lp);
            frame.setVisibility(target.getVisibility());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        frame.addView(this, badgeParams);
        // a touch on the badge reaches the view under it
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                target.performClick();
            }
        });
    }

    /** Distance of the badge from the target's corner, in pixels. */
    public void setBadgeMargin(int horizontal, int vertical) {
        badgeParams.setMargins(horizontal, vertical, horizontal, vertical);
        setLayoutParams(badgeParams);
    }

    /** Places the badge at this corner of the target (e.g. Gravity.RIGHT | Gravity.TOP). */
    @Override
    public void setGravity(int gravity) {
        if (badgeParams == null) { // called by TextView's own constructor
            super.setGravity(gravity);
            return;
        }
        // The text stays centred, unlike TextView.setGravity, which would align it; the argument
        // goes to the badge's layout gravity instead.
        super.setGravity(Gravity.CENTER);
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.TOP;
        }
        badgeParams.gravity = gravity;
        if (getParent() != null) {
            setLayoutParams(badgeParams);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
