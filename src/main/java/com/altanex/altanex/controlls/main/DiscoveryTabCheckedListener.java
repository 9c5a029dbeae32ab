/*
 * Drives the DiscoveryTabFragment pager from its radio group. The checked button's id selects page
 * 0, 1 or 2, and the fragment's selectTab then updates the tab state for that button.
 */
package com.altanex.altanex.controlls.main;

import android.widget.RadioGroup;

/**
 * 点选标签时翻到对应的页面并更新标签状态。
 */
class DiscoveryTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final DiscoveryTabFragment fragment;

    DiscoveryTabCheckedListener(DiscoveryTabFragment discoveryTabFragment) {
        this.fragment = discoveryTabFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids are compared against the fragment's buttons at call time, so an id that matches none
        // of the three does nothing. The page is moved before selectTab runs.
        if (checkedId == this.fragment.paimaiRadioButton.getId()) {
            this.fragment.viewPager.setCurrentItem(0);
            DiscoveryTabFragment.selectTab(this.fragment, this.fragment.paimaiRadioButton);
        } else if (checkedId == this.fragment.temaiRadioButton.getId()) {
            this.fragment.viewPager.setCurrentItem(1);
            DiscoveryTabFragment.selectTab(this.fragment, this.fragment.temaiRadioButton);
        } else if (checkedId == this.fragment.zxRadioButton.getId()) {
            this.fragment.viewPager.setCurrentItem(2);
            DiscoveryTabFragment.selectTab(this.fragment, this.fragment.zxRadioButton);
        }
    }
}
