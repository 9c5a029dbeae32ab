/*
 * Fills a panel about a wine's production region from picInfo.objregionInfo, using the same
 * pattern as the chateau panel: an optional image pager, an optional expandable overview, and
 * labelled rows that hide when empty. It extends BaseLinearLayout directly but borrows the image
 * adapter nested in WineInfoBaseView. initView has to populate the fields before bindDataToView is
 * called.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.altanex.altanex.R;
import com.altanex.altanex.models.home.Pai9PicInfoObjregionInfo;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.view.BaseLinearLayout;
import com.viewpagerindicator.CirclePageIndicator;

public class WineInfoProductionView extends BaseLinearLayout {
    private ViewPager wineinfo_production_viewpager;
    private CirclePageIndicator wineinfo_production_indicator;
    private ExpandableTextView wineinfo_expandview;
    private TextView wineinfo_production_tedain;
    private TextView wineinfo_production_putao;
    private TextView wineinfo_production_loction;
    private TextView wineinfo_production_mianji;
    private TextView wineinfo_production_canliang;
    private TextView wineinfo_production_shijian;
    private TextView wineinfo_production_qihou;
    private View wineinfo_production_pagerlayout;

    public WineInfoProductionView(Context context) {
        super(context);
    }

    public void bindDataToView(Pai9WineModel pai9WineModel) {
        // Throws if picInfo or objregionInfo is null, since both are dereferenced without a check.
        Pai9PicInfoObjregionInfo objregionInfo = pai9WineModel.picInfo.objregionInfo;
        // The region_img list drives the pager. When it is null or empty, the pager block is GONE
        // and no adapter is created.
        if (objregionInfo.region_img == null || objregionInfo.region_img.isEmpty()) {
            wineinfo_production_pagerlayout.setVisibility(View.GONE);
        } else {
            wineinfo_production_pagerlayout.setVisibility(View.VISIBLE);
            WineInfoBaseView.ImageViewPagerAdapter imageViewPagerAdapter = new WineInfoBaseView.ImageViewPagerAdapter(objregionInfo.region_img, getContext());
            wineinfo_production_viewpager.setAdapter(imageViewPagerAdapter);
            // The indicator is bound only for two or more images, so a single region picture shows
            // no dots.
            if (objregionInfo.region_img.size() > 1) {
                wineinfo_production_indicator.setViewPager(wineinfo_production_viewpager);
            }
        }
        // The overview_cn text decides whether the expandable view is shown.
        if (!StringUtils.isEmpty(objregionInfo.overview_cn)) {
            wineinfo_expandview.setVisibility(View.VISIBLE);
            wineinfo_expandview.setText(objregionInfo.overview_cn);
        } else {
            wineinfo_expandview.setVisibility(GONE);
        }

        setText(wineinfo_production_tedain, objregionInfo.feature);
        setText(wineinfo_production_putao, objregionInfo.grape);

        setText(wineinfo_production_loction, objregionInfo.location);
        setText(wineinfo_production_mianji, objregionInfo.area);
        setText(wineinfo_production_canliang, objregionInfo.output);

        setText(wineinfo_production_shijian, objregionInfo.ripetime);
        // This row is always filled with a dash rather than model data, so it always stays
        // visible.
        setText(wineinfo_production_qihou, "-");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_winedetail_wineinfo_production;
    }

    @Override
    protected void initView() {
        wineinfo_production_pagerlayout = findViewById(R.id.wineinfo_production_pagerlayout);
        wineinfo_production_viewpager = (ViewPager) findViewById(R.id.wineinfo_production_viewpager);
        wineinfo_production_indicator = (CirclePageIndicator) findViewById(R.id.wineinfo_production_indicator);
        wineinfo_expandview = (ExpandableTextView) findViewById(R.id.wineinfo_expandview);
        wineinfo_production_tedain = (TextView) findViewById(R.id.wineinfo_production_tedain);
        wineinfo_production_putao = (TextView) findViewById(R.id.wineinfo_production_putao);
        wineinfo_production_loction = (TextView) findViewById(R.id.wineinfo_production_loction);
        wineinfo_production_mianji = (TextView) findViewById(R.id.wineinfo_production_mianji);
        wineinfo_production_canliang = (TextView) findViewById(R.id.wineinfo_production_canliang);
        wineinfo_production_shijian = (TextView) findViewById(R.id.wineinfo_production_shijian);
        wineinfo_production_qihou = (TextView) findViewById(R.id.wineinfo_production_qihou);
    }

    /**
     * Same rule as the chateau panel: an empty value hides the parent row, and nothing here
     * restores it on a later bind.
     */
    public void setText(TextView tv, String content) {
        if (!StringUtils.isEmpty(content)) {
            tv.setText(content);
        } else {
            ((View) tv.getParent()).setVisibility(GONE);
        }
    }
}
