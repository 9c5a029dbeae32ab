/*
 * Moves a HomeTabFragment's pager to page 0, 1 or 2 when the matching radio button is checked,
 * then lets the fragment's selectTab update that button's tab state.
 */
package com.altanex.altanex.controlls.main;

import android.widget.RadioGroup;

/**
 * 点选标签时翻到对应的页面并更新标签状态。
 */
class HomeTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final HomeTabFragment fragment;

    HomeTabCheckedListener(HomeTabFragment homeTabFragment) {
        this.fragment = homeTabFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id that matches none of the three buttons is ignored. This mapping mirrors the
        // page-to-button mapping in HomePageChangeListener, so the two must change together.
        if (checkedId == this.fragment.saiYiSaiRadioButton.getId()) {
            this.fragment.viewPager.setCurrentItem(0);
            HomeTabFragment.selectTab(this.fragment, this.fragment.saiYiSaiRadioButton);
        } else if (checkedId == this.fragment.followRadioButton.getId()) {
            this.fragment.viewPager.setCurrentItem(1);
            HomeTabFragment.selectTab(this.fragment, this.fragment.followRadioButton);
        } else if (checkedId == this.fragment.askRadioButton.getId()) {
            this.fragment.viewPager.setCurrentItem(2);
            HomeTabFragment.selectTab(this.fragment, this.fragment.askRadioButton);
        }
    }
}
