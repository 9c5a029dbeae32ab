/*
 * Holds two panels for a treasure-draw detail screen, the join-record list and the product
 * introduction, with two text tabs that switch between them. The view registers itself as the
 * click listener of both tabs, and onClick shows one panel and hides the other. bindDataToPanel
 * starts the record list's first page from the item id and passes the product attributes to the
 * introduction panel.
 */
package com.altanex.altanex.view.tabwine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.models.tabwine.Duo9Model;
import com.altanex.altanex.view.BaseLinearLayout;
import com.altanex.altanex.view.winedetail.PDIntroView;

public class Duo9DetailExtrasView extends BaseLinearLayout {
    private Duo9DetailExtrasIntrolView duo9DetailExtrasIntrolView;
    private PDIntroView pDIntroView;
    private TextView panellog;
    private TextView panelintro;

    public Duo9DetailExtrasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_duo9_extras_view;
    }

    @Override
    protected void initView() {
        duo9DetailExtrasIntrolView = (Duo9DetailExtrasIntrolView) findViewById(R.id.panellistview);
        pDIntroView = ((PDIntroView) findViewById(R.id.PDIntroView));
        panellog = (TextView) findViewById(R.id.panellog);
        panelintro = (TextView) findViewById(R.id.panelintro);
        // Passes this view as the listener, so both tab clicks reach the onClick override below.
        panellog.setOnClickListener(this);
        panelintro.setOnClickListener(this);
        panellog.setTextColor(ResourceUtil.getColor(R.color.color_333333));
        panelintro.setTextColor(ResourceUtil.getColor(R.color.color_333333));

    }

    @Override
    public void onClick(View v) {
        // Only one panel is visible after a tab click; the tab colors are reset to the same value
        // whichever tab was tapped.
        if (v == panellog) {
            panellog.setTextColor(ResourceUtil.getColor(R.color.color_333333));
            panelintro.setTextColor(ResourceUtil.getColor(R.color.color_333333));
            duo9DetailExtrasIntrolView.setVisibility(View.VISIBLE);
            pDIntroView.setVisibility(View.GONE);
        } else if (v == panelintro) {
            panellog.setTextColor(ResourceUtil.getColor(R.color.color_333333));
            panelintro.setTextColor(ResourceUtil.getColor(R.color.color_333333));
            duo9DetailExtrasIntrolView.setVisibility(View.GONE);
            pDIntroView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The record list begins loading as soon as data is bound, even while the introduction panel
     * is the one showing; the numeric id is turned into a string for the request.
     */
    public void bindDataToPanel(Duo9Model data) {
        duo9DetailExtrasIntrolView.startLoadData("" + data.id);
        pDIntroView.bindDataToView(data.jp, data.ld, data.hj, data.di,
                data.area, data.winery);
    }

}
