/*
 * Keeps a HomeTabFragment's radio tabs in step with its pager by checking the button that matches
 * the selected page.
 */
package com.altanex.altanex.controlls.main;

import android.support.v4.view.ViewPager;

/**
 * 翻页时选中对应的标签。
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeTabFragment fragment;

    HomePageChangeListener(HomeTabFragment homeTabFragment) {
        this.fragment = homeTabFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0, 1 and 2 check saiYiSaiRadioButton, followRadioButton and askRadioButton;
        // any other position leaves the tabs as they are.
        if (position == 0) {
            this.fragment.saiYiSaiRadioButton.setChecked(true);
        } else if (position == 1) {
            this.fragment.followRadioButton.setChecked(true);
        } else if (position == 2) {
            this.fragment.askRadioButton.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
