/*
 * Keeps the tab labels in step with the pager: on each page change it colors the selected tab red
 * and the rest black, then tells the fragment which tab is now selected.
 */
package com.altanex.altanex.controlls;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;

class TabPageChangeListener extends SimpleOnPageChangeListener {
    final PageTabIndicatoFragment tabFragment;

    TabPageChangeListener(PageTabIndicatoFragment tabIndicatoFragment) {
        this.tabFragment = tabIndicatoFragment;
    }

    @Override
    public void onPageSelected(int position) {

        int length = 0;
        // The indicator's first child must be a LinearLayout holding the tabs, or the cast fails.
        LinearLayout linearLayout = (LinearLayout) tabFragment.tabIndicator.getChildAt(0);
        length = linearLayout.getChildCount();
        for (int index = 0; index < length; ++index) {
            View child = linearLayout.getChildAt(index);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                // Each child index is compared with the page position, non-text children included.
                // For example, position 2 colors the third child red if it is a TextView.
                if (position == index) {
                    textView.setTextColor(ResourceUtil.getColor2(R.color.color_red));
                } else {
                    textView.setTextColor(ResourceUtil.getColor2(R.color.black));
                }
            }
        }
        // The fragment is told after the colors change, whether or not any TextView matched.
        tabFragment.onTabSelected(position);
    }
}
