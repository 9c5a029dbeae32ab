/*
 * Keeps the radio tabs of a DiscoveryTabFragment in step with its pager by checking the button
 * that matches the newly selected page.
 */
package com.altanex.altanex.controlls.main;

import android.support.v4.view.ViewPager;

/**
 * 翻页时选中对应的标签。
 */
class DiscoveryPageChangeListener implements ViewPager.OnPageChangeListener {
    final DiscoveryTabFragment fragment;

    DiscoveryPageChangeListener(DiscoveryTabFragment discoveryTabFragment) {
        this.fragment = discoveryTabFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0, 1 and 2 check paimaiRadioButton, temaiRadioButton and zxRadioButton; any
        // other position leaves the tabs unchanged.
        if (position == 0) {
            this.fragment.paimaiRadioButton.setChecked(true);
        } else if (position == 1) {
            this.fragment.temaiRadioButton.setChecked(true);
        } else if (position == 2) {
            this.fragment.zxRadioButton.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
