/*
 * Base fragment for a tabbed ViewPager. initViews builds a TabPageIndicatorAdapter from the
 * subclass's titles and fragment classes, sets it on the pager, links the TabPageIndicator and
 * installs a TabPageChangeListener. Subclasses can replace the adapter through createAdapter or
 * react to tab changes by overriding onTabSelected.
 */
package com.altanex.altanex.controlls;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.adapter.TabPageIndicatorAdapter;
import com.altanex.altanex.util.ResourceUtil;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 包含ViewPager标签(Indicator)的分页Fragment显示基类
 */
public abstract class PageTabIndicatoFragment extends BaseFragment {

    protected ViewPager viewPager;


    public TabPageIndicator tabIndicator;


    protected TabPageIndicatorAdapter pagerAdapter = null;

    /**
     * getTitles and getFragmentClasses run from field initializers while the base class is being
     * constructed. Subclass implementations must therefore not depend on the subclass's own
     * instance fields, which are still unset at that point.
     */
    public String[] titles = getTitles();

    protected Class<?>[] fragmentClasses = getFragmentClasses();


    protected abstract String[] getTitles();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_viewpager_indicator_tab;
    }

    protected abstract Class<?>[] getFragmentClasses();

    @Override
    protected void initViews(ViewGroup contentGroup, Bundle savedInstanceState) {
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        //创建PagerAdapter
        pagerAdapter = createAdapter();
        viewPager.setAdapter(pagerAdapter);
        // With no titles, the indicator is left unlinked and no page change listener is set.
        if (titles != null && titles.length != 0) {
            // Keeps every other page alive. With 4 titles the limit is 3, so no page fragment is
            // destroyed while swiping.
            viewPager.setOffscreenPageLimit(titles.length - 1);//保持所有的viewpager不销毁
            tabIndicator.setViewPager(viewPager);
            tabIndicator.setOnPageChangeListener(new TabPageChangeListener(this));
            // The indicator's first child holds the tab views. Its first tab is colored red so the
            // initially selected tab stands out.
            View childView = ((ViewGroup) tabIndicator.getChildAt(0)).getChildAt(0);
            if (childView instanceof TextView) {
                ((TextView) childView).setTextColor(ResourceUtil.getColor(R.color.color_red));
            }
        }
    }

    /**
     * 创建PagerAdapter对象，子类可在这个方法中修改和替换adapter
     *
     * @return PageAdapter
     */
    public TabPageIndicatorAdapter createAdapter() {
        return new TabPageIndicatorAdapter(getChildFragmentManager(), this.fragmentClasses, this.titles);
    }

    /**
     * 切换到某个标签页时调用, 子类可重载
     */
    public void onTabSelected(int position) {
    }

    /**
     * 获取Adapter对象
     *
     * @return PagerAdapter
     */
    public TabPageIndicatorAdapter getAdapter() {
        return this.pagerAdapter;
    }

    /**
     * 获取ViewPager对象
     *
     * @return ViewPager
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

}
