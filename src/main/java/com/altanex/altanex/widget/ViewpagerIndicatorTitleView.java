/*
 * Shows a title above a circle page indicator bound to a ViewPager. The title text follows the
 * selected page, and both are hidden when there are no titles.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.view.BaseLinearLayout;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 控制viewpager指示器 以及 title
 * 
 */
public class ViewpagerIndicatorTitleView extends BaseLinearLayout {

    private TextView          titleView;
    private CirclePageIndicator indicator;

    public ViewpagerIndicatorTitleView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_winedetail_viewpager_titleview;
    }

    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.pagertitle_textview);
        indicator = (CirclePageIndicator) findViewById(R.id.pagertitle_indicator);
    }

    /**
     * titles must be non-null and must hold at least one entry per page, because onPageSelected
     * reads titles.get(position). For example, two titles with three pages throws on reaching page
     * 2.
     */
    public void bindViewPager(ViewPager viewPager, final ArrayList<String> titles) {
        if (!titles.isEmpty()) {
            titleView.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);

            titleView.setText(titles.get(0));
            indicator.setViewPager(viewPager);
            indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    titleView.setText(titles.get(position));
                    super.onPageSelected(position);
                }
            });

            // With a single title there is nothing to switch between, so only the indicator is
            // hidden and the title stays visible.
            if (titles.size() == 1) {
                indicator.setVisibility(View.GONE);
            }

        } else {
            // With an empty list, neither view is made visible and the ViewPager is not bound to
            // the indicator.
            titleView.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        }

    }

}
