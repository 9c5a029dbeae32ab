// Stand-in for the SmartTabLayout library: a scrollable row of page-title tabs bound to a ViewPager.
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * setViewPager builds one TextView per page from the adapter's page titles. Tapping a tab selects
 * its page; the selected tab is highlighted and underlined and follows the pager while swiping.
 */
public class SmartTabLayout extends HorizontalScrollView {
    /**
     * Fixed colours that no XML attribute can change, unlike the library, which reads its tab,
     * text and indicator colours from stl_ attributes.
     */
    private static final int SELECTED = 0xFF333333, NORMAL = 0xFF999999, INDICATOR = 0xFFE04040;
    private final TabStrip strip;
    private ViewPager viewPager;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        strip.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Every tab always gets an equal share of the width here, whereas the library sizes
            // tabs to their text unless distributeEvenly is set.
            strip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                strip.moveTo(position, offset);
            }

            @Override
            public void onPageSelected(int position) {
                strip.moveTo(position, 0f);
            }
        });
        strip.moveTo(pager.getCurrentItem(), 0f);
    }

    private final class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            paint.setColor(INDICATOR);
        }

        void moveTo(int pos, float off) {
            position = pos;
            offset = off;
            for (int i = 0; i < getChildCount(); i++) {
                ((TextView) getChildAt(i)).setTextColor(i == Math.round(pos + off) ? SELECTED : NORMAL);
            }
            View tab = getChildAt(pos);
            if (tab != null) {
                smoothScrollTo(Math.max(0, tab.getLeft() - (SmartTabLayout.this.getWidth() - tab.getWidth()) / 2), 0);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft(), right = tab.getRight();
            View next = getChildAt(position + 1);
            if (next != null && offset > 0f) {
                left += (next.getLeft() - left) * offset;
                right += (next.getRight() - right) * offset;
            }
            float h = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(left, getHeight() - h, right, getHeight(), paint);
        }
    }
}
