/*
 * Builds the home screen: three tabs (share, follow and ask) whose radio buttons are kept in step
 * with a ViewPager of list fragments, plus title-bar buttons for adding friends and for search.
 * initViews wires the views in a fixed order: lookups, default check and highlight, listeners,
 * then the pager. The listeners reach the private updateTabState through the static selectTab. The
 * static addFloatingButton pins an ImageButton to the bottom-right corner of a page's content
 * view; the ask and share tabs use it.
 */
package com.altanex.altanex.controlls.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.TabPageIndicatorAdapter;
import com.altanex.altanex.controlls.main.home.AskTabListViewFragment;
import com.altanex.altanex.controlls.main.home.FollowTabListViewFragment;
import com.altanex.altanex.controlls.main.home.SaiYiSaiTabListViewFragment;
import com.altanex.altanex.util.DensityUtil;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.LogUtil;

public class HomeTabFragment extends BaseFragment {
    ViewPager viewPager;
    RadioGroup radioGroup;
    RadioButton saiYiSaiRadioButton;
    RadioButton followRadioButton;
    RadioButton askRadioButton;
    private View friendAddView;
    private View searchView;
    private TabPageIndicatorAdapter pagerAdapter = null;
    /**
     * Parallel arrays: title i labels page class i, and the offscreen limit below is derived from
     * the length of tabTitles.
     */
    private String[] tabTitles = new String[]{"晒一晒", "关注", "问一问"};
    private Class<?>[] tabFragments = new Class<?>[]{SaiYiSaiTabListViewFragment.class, FollowTabListViewFragment.class, AskTabListViewFragment.class};

    public static HomeTabFragment newInstance() {
        return new HomeTabFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_home;
    }

    @Override
    protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
        viewPager = (ViewPager) this.rootView.findViewById(R.id.viewpager);
        radioGroup = (RadioGroup) this.rootView.findViewById(R.id.hometab_radiogroup);
        friendAddView = this.rootView.findViewById(R.id.hometab_titlebar_friendadd);
        searchView = this.rootView.findViewById(R.id.hometab_titlebar_search);
        // The tab buttons are searched for inside the radio group, while the title-bar views are
        // searched for in the whole root.
        saiYiSaiRadioButton = (RadioButton) radioGroup.findViewById(R.id.hometab_radiobutton_saiyisai);
        followRadioButton = (RadioButton) radioGroup.findViewById(R.id.hometab_radiobutton_follow);
        askRadioButton = (RadioButton) radioGroup.findViewById(R.id.hometab_radiobutton_ask);
        //默认是first checked
        saiYiSaiRadioButton.setChecked(true);
        followRadioButton.setChecked(false);
        askRadioButton.setChecked(false);
        // Applied by hand because the checked-change listener is attached only afterwards; this
        // also sends the share-tab analytics event each time the views are built.
        updateTabState(saiYiSaiRadioButton);
        radioGroup.setOnCheckedChangeListener(new HomeTabCheckedListener(this));
        friendAddView.setOnClickListener(new FriendsAddClickListener(this, getActivity()));
        searchView.setOnClickListener(new SearchClickListener(this));
        //fragment
        pagerAdapter = new TabPageIndicatorAdapter(getChildFragmentManager(), tabFragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // Three tabs give a limit of 2, so every page is kept in memory while swiping.
        viewPager.setOffscreenPageLimit(tabTitles.length - 1);//缓存tabTitles.length-1 个页面
        viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
    }

    /**
     * Fires the analytics event for a matching button, then resets all three backgrounds before
     * highlighting tab, so only one button is ever highlighted; tab must be non-null.
     */
    private void updateTabState(RadioButton tab) {
        LogUtil.debug("changeRadioButtonState=" + tab);
        if (tab == saiYiSaiRadioButton) {
            AnalyticsUtil.trackEvent("app_saiyisai_tab_click");
        } else if (tab == followRadioButton) {
            AnalyticsUtil.trackEvent("app_follow_tab_click");
        } else if (tab == askRadioButton) {
            AnalyticsUtil.trackEvent("app_ask_tab_click");
        }
        askRadioButton.setBackgroundResource(R.drawable.transparent_background);
        saiYiSaiRadioButton.setBackgroundResource(R.drawable.transparent_background);
        followRadioButton.setBackgroundResource(R.drawable.transparent_background);
        tab.setBackgroundResource(R.drawable.patch9_hometab_radiobutton_bg);
    }

    // 供切换监听器更新标签状态
    static void selectTab(HomeTabFragment fragment, RadioButton tab) {
        fragment.updateTabState(tab);
    }

    /**
     * Places the button in the bottom-right corner with a 10dp margin on every side, converted to
     * pixels; the rules work only when root is a RelativeLayout, and a root that is not a
     * ViewGroup leaves the button unattached without any error.
     */
    public static void addFloatingButton(View root, ImageButton tmpButton) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int margin = DensityUtil.dipToPx(10f);
        lp.setMargins(margin, margin, margin, margin);
        tmpButton.setLayoutParams(lp);
        tmpButton.setBackgroundResource(R.drawable.transparent_background);
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(tmpButton);
        }
    }
}
