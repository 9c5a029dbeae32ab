/*
 * Fills a panel about a wine's chateau from the model's picInfo.objwineryInfo: an image pager, an
 * expandable description, and a set of labelled fields. initView must run before bindDataToView,
 * because it assigns every view field that binding writes to. Each field goes through setText,
 * which hides the field's whole parent row when its value is empty, so rows are shown only for
 * data that is present.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.altanex.altanex.R;
import com.altanex.altanex.models.home.Pai9PicInfoObjwineryInfo;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.util.StringUtils;
import com.viewpagerindicator.CirclePageIndicator;

public class WineInfoChateauView extends WineInfoBaseView {
    private ViewPager wineinfo_chateau_viewpager;
    private CirclePageIndicator wineinfo_chateau_indicator;
    private ExpandableTextView wineinfo_expandview;
    private TextView wineinfo_chateau_yongyouzhe;
    private TextView wineinfo_chateau_dengji;
    private TextView wineinfo_chateau_niancanliang;
    private TextView wineinfo_chateau_mianji;
    private TextView wineinfo_chateau_bili;
    private TextView wineinfo_chateau_pingzong_main;
    private TextView wineinfo_chateau_pingzong_other;
    private TextView wineinfo_chateau_age;
    private TextView wineinfo_chateau_rurangtype;
    private TextView wineinfo_chateau_caizaitype;
    private TextView wineinfo_chateau_guojia;
    private TextView wineinfo_chateau_jiedaitime;
    private TextView wineinfo_chateau_dianhua;
    private TextView wineinfo_chateau_chuanzeng;
    private TextView wineinfo_chateau_youxiang;
    private TextView wineinfo_chateau_wangzi;
    private View wineinfo_chateau_pagerlayout;

    public WineInfoChateauView(Context context) {
        super(context);
    }

    /**
     * Requires pai9WineModel.picInfo.objwineryInfo to be non-null. Each call builds a fresh
     * adapter from the current images list.
     */
    public void bindDataToView(Pai9WineModel pai9WineModel) {
        Pai9PicInfoObjwineryInfo objwineryInfo = pai9WineModel.picInfo.objwineryInfo;
        // A null or empty image list hides the whole pager block instead of showing an empty
        // pager.
        if (objwineryInfo.images == null || objwineryInfo.images.isEmpty()) {
            wineinfo_chateau_pagerlayout.setVisibility(View.GONE);
        } else {
            wineinfo_chateau_pagerlayout.setVisibility(View.VISIBLE);
            ImageViewPagerAdapter imageViewPagerAdapter = new ImageViewPagerAdapter(objwineryInfo.images, getContext());
            wineinfo_chateau_viewpager.setAdapter(imageViewPagerAdapter);
            // The dot indicator is attached only when there is more than one image. For example,
            // with a single image the pager shows it and no indicator is bound.
            if (objwineryInfo.images.size() > 1) {
                wineinfo_chateau_indicator.setViewPager(wineinfo_chateau_viewpager);
            }
        }
        // An empty content string hides the expandable text entirely, and a non-empty one makes it
        // visible again.
        if (!StringUtils.isEmpty(objwineryInfo.content)) {
            wineinfo_expandview.setVisibility(VISIBLE);
            wineinfo_expandview.setText(objwineryInfo.content);
        } else {
            wineinfo_expandview.setVisibility(GONE);
        }
        setText(wineinfo_chateau_yongyouzhe, objwineryInfo.owner);
        setText(wineinfo_chateau_dengji, objwineryInfo.level);
        setText(wineinfo_chateau_niancanliang, objwineryInfo.year_amount);
        setText(wineinfo_chateau_mianji, objwineryInfo.totalarea);
        setText(wineinfo_chateau_bili, objwineryInfo.redratio);
        setText(wineinfo_chateau_pingzong_main, objwineryInfo.maingrape);
        setText(wineinfo_chateau_pingzong_other, objwineryInfo.othergrape);
        setText(wineinfo_chateau_age, objwineryInfo.treeage);
        setText(wineinfo_chateau_rurangtype, objwineryInfo.soiltype);
        setText(wineinfo_chateau_caizaitype, objwineryInfo.picktype);
        setText(wineinfo_chateau_guojia, objwineryInfo.country);

        // This row always shows a fixed dash, so it is never hidden by setText.
        setText(wineinfo_chateau_jiedaitime, "-");

        setText(wineinfo_chateau_dianhua, objwineryInfo.phone);
        setText(wineinfo_chateau_chuanzeng, objwineryInfo.fax);
        setText(wineinfo_chateau_youxiang, objwineryInfo.email);
        setText(wineinfo_chateau_wangzi, objwineryInfo.url);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_winedetail_wineinfo_chateau;
    }

    @Override
    protected void initView() {
        wineinfo_chateau_pagerlayout = findViewById(R.id.wineinfo_chateau_pagerlayout);
        wineinfo_chateau_viewpager = (ViewPager) findViewById(R.id.wineinfo_chateau_viewpager);
        wineinfo_chateau_indicator = (CirclePageIndicator) findViewById(R.id.wineinfo_chateau_indicator);
        wineinfo_expandview = (ExpandableTextView) findViewById(R.id.wineinfo_expandview);
        wineinfo_chateau_yongyouzhe = (TextView) findViewById(R.id.wineinfo_chateau_yongyouzhe);
        wineinfo_chateau_dengji = (TextView) findViewById(R.id.wineinfo_chateau_dengji);
        wineinfo_chateau_niancanliang = (TextView) findViewById(R.id.wineinfo_chateau_niancanliang);
        wineinfo_chateau_mianji = (TextView) findViewById(R.id.wineinfo_chateau_mianji);
        wineinfo_chateau_bili = (TextView) findViewById(R.id.wineinfo_chateau_bili);
        wineinfo_chateau_pingzong_main = (TextView) findViewById(R.id.wineinfo_chateau_pingzong_main);
        wineinfo_chateau_pingzong_other = (TextView) findViewById(R.id.wineinfo_chateau_pingzong_other);
        wineinfo_chateau_age = (TextView) findViewById(R.id.wineinfo_chateau_age);
        wineinfo_chateau_rurangtype = (TextView) findViewById(R.id.wineinfo_chateau_rurangtype);
        wineinfo_chateau_caizaitype = (TextView) findViewById(R.id.wineinfo_chateau_caizaitype);
        wineinfo_chateau_guojia = (TextView) findViewById(R.id.wineinfo_chateau_guojia);
        wineinfo_chateau_jiedaitime = (TextView) findViewById(R.id.wineinfo_chateau_jiedaitime);
        wineinfo_chateau_dianhua = (TextView) findViewById(R.id.wineinfo_chateau_dianhua);
        wineinfo_chateau_chuanzeng = (TextView) findViewById(R.id.wineinfo_chateau_chuanzeng);
        wineinfo_chateau_youxiang = (TextView) findViewById(R.id.wineinfo_chateau_youxiang);
        wineinfo_chateau_wangzi = (TextView) findViewById(R.id.wineinfo_chateau_wangzi);

    }

    /**
     * A non-empty value sets the text. An empty one hides the TextView's parent, which assumes
     * each field sits inside its own row container. This method never makes a parent visible
     * again, so a row hidden by one bind stays hidden on later binds, even when the new value is
     * non-empty.
     */
    public void setText(TextView tv, String content) {
        if (!StringUtils.isEmpty(content)) {
            tv.setText(content);
        } else {
            ((View) tv.getParent()).setVisibility(GONE);
        }
    }
}
