/*
 * Shows a title above a ViewPager together with a dot indicator, and changes the title to the
 * matching string from a list whenever the selected page changes. initView finds both views, and
 * setViewPager then connects the indicator to the pager and decides which parts are visible.
 */
package com.altanex.altanex.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.view.BaseLinearLayout;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Viewpager标题指示栏
 * 
 */
public class ViewpagerIndicatorTitleView extends BaseLinearLayout {

    TextView                mTitle;
    private CirclePageIndicator mCirclePageIndicator;

    public ViewpagerIndicatorTitleView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_winedetail_viewpager_titleview;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.pagertitle_textview);
        mCirclePageIndicator = (CirclePageIndicator) findViewById(R.id.pagertitle_indicator);
    }

    /**
     * list holds one title per page, indexed by page position. It must have at least as many
     * entries as the pager has pages, or onPageSelected throws IndexOutOfBoundsException. An empty
     * list hides both views and attaches no pager, and a single entry hides only the dots.
     */
    public void setViewPager(ViewPager container, final ArrayList<String> list) {
        if (list.isEmpty()) {
            mTitle.setVisibility(GONE);
            mCirclePageIndicator.setVisibility(GONE);
        } else {
            mTitle.setVisibility(VISIBLE);
            mCirclePageIndicator.setVisibility(VISIBLE);
            mTitle.setText(list.get(0));
            mCirclePageIndicator.setViewPager(container);
            mCirclePageIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    mTitle.setText(list.get(position));
                    super.onPageSelected(position);
                }
            });
            if (list.size() == 1) {
                mCirclePageIndicator.setVisibility(GONE);
            }
        }
    }
}
