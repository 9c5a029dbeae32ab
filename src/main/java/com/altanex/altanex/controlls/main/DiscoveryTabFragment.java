package com.altanex.altanex.controlls.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.TabPageIndicatorAdapter;
import com.altanex.altanex.utils.EventTracker;
import com.altanex.altanex.utils.LogUtils;

/**
 * Discovery tab: a ViewPager of three pages with a matching radio group. The order of tabTitles,
 * tabFragments and the three radio buttons must stay aligned, since index i of each means the same
 * page.
 */
public class DiscoveryTabFragment extends BaseFragment {
    RadioGroup radioGroup;
    ViewPager viewPager;
    RadioButton paimaiRadioButton;
    RadioButton temaiRadioButton;
    RadioButton zxRadioButton;
    private TabPageIndicatorAdapter pagerAdapter = null;
    /**
     * The titles and fragment classes are paired by index in the adapter, so both arrays need the
     * same length and order.
     */
    private String[] tabTitles = new String[]{"拍卖", "特卖", "资讯"};
    private Class<?>[] tabFragments = new Class<?>[]{DiscoveryTabFragment$PaimaiListFragment.class, DiscoveryTabFragment$TemaiFragment.class, DiscoveryTabFragment$ZxFragment.class};

    public static DiscoveryTabFragment newInstance() {
        return new DiscoveryTabFragment();
    }

    /**
     * Logs a click event for the given tab, then clears the highlight from all three buttons and
     * sets it on the given one, so only one button is highlighted. A button other than these three
     * still gets the highlight but logs no event.
     */
    private void updateTabState(RadioButton tab) {
        LogUtils.debug("changeRadioButtonState=" + tab);
        if (tab == paimaiRadioButton) {
            EventTracker.trackEvent("app_discovery_paimai_tab_click");
        } else if (tab == temaiRadioButton) {
            EventTracker.trackEvent("app_discovery_temai_tab_click");
        } else if (tab == zxRadioButton) {
            EventTracker.trackEvent("app_discovery_zx_tab_click");
        }
        paimaiRadioButton.setBackgroundResource(R.drawable.transparent_background);
        temaiRadioButton.setBackgroundResource(R.drawable.transparent_background);
        zxRadioButton.setBackgroundResource(R.drawable.transparent_background);
        tab.setBackgroundResource(R.drawable.patch9_hometab_radiobutton_bg);
    }

    // 供切换监听器更新标签状态
    static void selectTab(DiscoveryTabFragment fragment, RadioButton tab) {
        fragment.updateTabState(tab);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_discovery;
    }

    @Override
    protected void initView(ViewGroup rootView, Bundle savedInstanceState) {
        radioGroup = (RadioGroup) contentView.findViewById(R.id.discovery_radiogroup);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        paimaiRadioButton = (RadioButton) contentView.findViewById(R.id.discovery_radiobutton_paimai);
        temaiRadioButton = (RadioButton) contentView.findViewById(R.id.discovery_radiobutton_temai);
        zxRadioButton = (RadioButton) contentView.findViewById(R.id.discovery_radiobutton_zx);
        //默认是first checked
        paimaiRadioButton.setChecked(true);
        temaiRadioButton.setChecked(false);
        zxRadioButton.setChecked(false);
        // Called directly because the checked-change listener is only attached on the next line,
        // so the default selection above never reaches it. This also logs the paimai click event
        // once when the view is built.
        updateTabState(paimaiRadioButton);
        radioGroup.setOnCheckedChangeListener(new DiscoveryTabCheckedListener(this));
        //fragment
        pagerAdapter = new TabPageIndicatorAdapter(getChildFragmentManager(), tabFragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // With three tabs the limit is 2, so once created, every page stays attached while
        // swiping.
        viewPager.setOffscreenPageLimit(tabTitles.length - 1);//缓存tabTitles.length-1 个页面
        viewPager.setOnPageChangeListener(new DiscoveryPageChangeListener(this));
    }
}
