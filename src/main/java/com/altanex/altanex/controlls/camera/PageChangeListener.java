/*
 * Keeps CameraHelpFragment's page indicator in step with the pager and reads the page count from
 * the fragment's pageLayouts.
 */
package com.altanex.altanex.controlls.camera;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Hides the page dots on the last help page, which holds the "I know" button.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final CameraHelpFragment fragment;

    PageChangeListener(CameraHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // With 3 layouts, page 2 hides the dots and pages 0 and 1 show them. INVISIBLE keeps their
        // space, so the layout does not shift.
        fragment.pageIndicator.setVisibility(position == fragment.pageLayouts.length - 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
