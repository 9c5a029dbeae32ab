/*
 * A scroll view that spots an upward drag made while the content is scrolled to its end, and
 * reports it on release. startY is the point where the drag was armed, and -1 means no gesture is
 * being tracked.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 上拉查看大图: 内容已滚到底部时继续向上拉, 超过一段距离后松手, 回调 PullImageListener.onPullUp().
 */
public class PullImageScrollView extends ScrollView {

    public interface PullImageListener {
        void onPullUp();
    }

    private PullImageListener pullImageListener;
    private float startY = -1;
    private final int pullDistance;

    public PullImageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 80 dp in pixels; at density 3 the drag must cover more than 240 px.
        pullDistance = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public void setPullImageListener(PullImageListener pullImageListener) {
        this.pullImageListener = pullImageListener;
    }

    private boolean isAtBottom() {
        View child = getChildAt(0);
        // With no child, the view always counts as being at the bottom.
        return null == child || getScrollY() + getHeight() >= child.getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = isAtBottom() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that reaches the bottom partway through is armed from that point.
                if (startY < 0 && isAtBottom()) {
                    startY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // An upward finger movement lowers getY, so startY minus the release position is
                // the distance pulled up.
                if (startY >= 0 && isAtBottom() && startY - ev.getY() > pullDistance && null != pullImageListener) {
                    pullImageListener.onPullUp();
                }
                startY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                break;
        }
        // Every event still reaches ScrollView, so normal scrolling keeps working alongside the
        // pull check.
        return super.onTouchEvent(ev);
    }
}
