/*
 * Builds the discovery screen as three tabs (auction list, special-sale web page and news list)
 * whose radio buttons and ViewPager pages are kept in step. initViews finds the views, checks and
 * highlights the first button, and then attaches a checked-change listener to the radio group and
 * a page-change listener to the pager; both receive this fragment. The static selectTab hook lets
 * those listeners reach the private updateTabState, which fires a tab analytics event and moves
 * the highlight background. The auction page fetches its data when the fragment starts. The other
 * two fetch when they become visible.
 */
package com.altanex.altanex.controlls.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.TabPageIndicatorAdapter;
import com.altanex.altanex.util.AnalyticsUtil;
import com.altanex.altanex.util.LogUtil;
import android.view.View;
import android.widget.AdapterView;
import com.altanex.altanex.controlls.FragmentLoadMode;
import com.altanex.altanex.controlls.discover.DiscoverBannerFragment;
import com.altanex.altanex.gallery.AnalyticsHelper;
import com.altanex.altanex.models.paimai.PaimaiWineModel;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.BarStyle;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.discover.DiscoverBannerProvider;
import com.altanex.altanex.providers.discover.PaimaiListDataProvider;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.controlls.webview.WebViewType;
import com.altanex.altanex.controlls.webview.WebViewFragment;
import com.altanex.altanex.providers.discover.TemaiProvider;
import com.altanex.altanex.util.FragmentUtils;
import com.altanex.altanex.models.tabwine.NewsModel;
import com.altanex.altanex.providers.discover.HuoDongProvider;

public class DiscoveryTabFragment extends BaseFragment {
    /**
     * These view fields stay null until initViews runs, and every method here other than the
     * factory assumes they are set.
     */
    RadioGroup radioGroup;
    ViewPager viewPager;
    RadioButton paimaiRadioButton;
    RadioButton temaiRadioButton;
    RadioButton zxRadioButton;
    private TabPageIndicatorAdapter pagerAdapter = null;
    /**
     * tabTitles and tabFragments are parallel arrays: title i labels page class i, so both must
     * keep the same length and order as the three radio buttons.
     */
    private String[] tabTitles = new String[]{"拍卖", "特卖", "资讯"};
    private Class<?>[] tabFragments = new Class<?>[]{DiscoveryTabFragment.PaimaiListFragment.class, DiscoveryTabFragment.TemaiFragment.class, DiscoveryTabFragment.ZxFragment.class};

    public static DiscoveryTabFragment newInstance() {
        return new DiscoveryTabFragment();
    }

    /**
     * Logs the tab, fires one analytics event if tab is one of the three buttons, clears all three
     * backgrounds and then highlights tab, so exactly one button shows the highlight; a null tab
     * fails at the final setBackgroundResource.
     */
    private void updateTabState(RadioButton tab) {
        LogUtil.debug("changeRadioButtonState=" + tab);
        if (tab == paimaiRadioButton) {
            AnalyticsUtil.trackEvent("app_discovery_paimai_tab_click");
        } else if (tab == temaiRadioButton) {
            AnalyticsUtil.trackEvent("app_discovery_temai_tab_click");
        } else if (tab == zxRadioButton) {
            AnalyticsUtil.trackEvent("app_discovery_zx_tab_click");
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
    protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
        // Views are looked up through the inherited rootView field rather than the rootView
        // parameter.
        radioGroup = (RadioGroup) this.rootView.findViewById(R.id.discovery_radiogroup);
        viewPager = (ViewPager) this.rootView.findViewById(R.id.viewpager);
        paimaiRadioButton = (RadioButton) this.rootView.findViewById(R.id.discovery_radiobutton_paimai);
        temaiRadioButton = (RadioButton) this.rootView.findViewById(R.id.discovery_radiobutton_temai);
        zxRadioButton = (RadioButton) this.rootView.findViewById(R.id.discovery_radiobutton_zx);
        //默认是first checked
        paimaiRadioButton.setChecked(true);
        temaiRadioButton.setChecked(false);
        zxRadioButton.setChecked(false);
        // Called directly because the group listener is not attached yet, so the checks above
        // cannot reach it; this also sends the auction tab analytics event on every initViews.
        updateTabState(paimaiRadioButton);
        // Attached only after the default checks so that those programmatic changes do not go
        // through the listener.
        radioGroup.setOnCheckedChangeListener(new DiscoveryTabCheckedListener(this));
        //fragment
        pagerAdapter = new TabPageIndicatorAdapter(getChildFragmentManager(), tabFragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // With three titles the limit is 3 - 1 = 2, so both neighbours of any page stay alive and
        // no tab page is torn down while swiping.
        viewPager.setOffscreenPageLimit(tabTitles.length - 1);//缓存tabTitles.length-1 个页面
        viewPager.setOnPageChangeListener(new DiscoveryPageChangeListener(this));
    }

/**
 * fragment of 拍卖
 */
public static class PaimaiListFragment extends DiscoverBannerFragment {
    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentStart;
    }

    @Override
    protected PageDataProvider createDataProvider() {
        // Returns the inherited dataProvider2 so that the base class loads into the same provider
        // whose entry list the adapter and setupDataView read.
        return dataProvider2;
    }

    @Override
    protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // The adapter is built over the provider's current entry list, which may still be empty
        // here; setupDataView passes in the data once it has loaded.
        adapter = new PaimaiWineAdapter(getActivity(), dataProvider2.getEntryList());
        listView.setAdapter(adapter);
    }

    @Override
    protected void setupDataView() {
        // A non-empty list is pushed into the adapter and an empty one shows the empty view;
        // super.setupDataView runs in both cases.
        if (!dataProvider2.getEntryList().isEmpty()) {
            adapter.setDataSource(dataProvider2.getEntryList());
        } else {
            showEmptyView();
        }
        super.setupDataView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        AnalyticsUtil.trackEvent("app_paimai_item_click");//事件
        // The item is read from the list's own adapter at the clicked position; a null entry skips
        // both the navigation and the view record.
        PaimaiWineModel tmpEntry = (PaimaiWineModel) parent.getAdapter().getItem(position);
        if (tmpEntry != null) {
            Bundle bundle = BundleFactory.paimaiWineBundle(tmpEntry);
            ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_PaimaiDetailActivity, bundle);
            //add viewRecord
            AnalyticsHelper.trackWatchClick(tmpEntry.id);
        }
    }

    @Override
    protected DiscoverBannerProvider createProvider2() {
        // Each call builds a new provider, so every call gives a separate entry list.
        return new PaimaiListDataProvider();
    }
}

/**
 * fragment of 特卖
 */
public static class TemaiFragment extends PageDataFragment {
    /**
     * Created together with the fragment; the same instance is handed to the base class and read
     * again in setupDataView.
     */
    private TemaiProvider temaiProvider = new TemaiProvider();

    @Override
    protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_framelayout;
    }

    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentVisible;
    }

    @Override
    protected PageDataProvider createDataProvider() {
        return temaiProvider;
    }

    @Override
    protected void setupDataView() {
        // Every call builds a fresh WebViewFragment with an empty title and no model and replaces
        // whatever the container held, so a reload swaps in a new page.
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle loadBundle = BundleFactory.webViewBundle("", temaiProvider.getResponseUrl(), null, WebViewType.Default);
        webViewFragment.setArguments(loadBundle);
        FragmentUtils.replaceFragment(R.id.fragment_container, webViewFragment, getChildFragmentManager());
    }
}

/**
 * fragment of 资讯
 */
public static class ZxFragment extends DiscoverBannerFragment {
    @Override
    protected FragmentLoadMode getLoadMode() {
        return FragmentLoadMode.OnFragmentVisible;
    }

    @Override
    protected PageDataProvider createDataProvider() {
        return dataProvider2;
    }

    @Override
    protected void initViews(ViewGroup rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        adapter = new NewsListAdapter(getActivity(), dataProvider2.getEntryList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void setupDataView() {
        if (!dataProvider2.getEntryList().isEmpty()) {
            adapter.setDataSource(dataProvider2.getEntryList());
        } else {
            showEmptyView();
        }
        super.setupDataView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // There is no null check here, unlike the auction page; the entry's title, URL, type and
        // the entry itself are passed to the web view screen.
        NewsModel tmpEntry = (NewsModel) parent.getAdapter().getItem(position);
        Bundle loadBundle = BundleFactory.webViewBundle(tmpEntry.title, tmpEntry.url, tmpEntry, WebViewType.DiscoveryTab, tmpEntry.type);
        ActivityNavigator.startActivityClass(getActivity(), ActivityAction.Action_WebViewActivity, loadBundle);
    }

    @Override
    protected DiscoverBannerProvider createProvider2() {
        return new HuoDongProvider();
    }
}
}
