/*
 * Shows a grape variety from a GrapesModel: one image, an expandable description, and four text
 * fields for aliases, origin, and planting area. initView assigns the views and must run before
 * bindDataToView. Only the description is hidden when empty; the four fields are set directly, so
 * an empty value leaves its row visible with blank text.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.altanex.altanex.R;
import com.altanex.altanex.models.winedetal.GrapesModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;

public class WineInfoVarietiesView extends WineInfoBaseView {

    public WineInfoVarietiesView(Context context) {
        super(context);
    }

    /**
     * 简述：图片
     */
    private ImageView wineinfo_varieties_imageview;
    /**
     * 简述：摘要
     */
    private ExpandableTextView wineinfo_expandview;
    /**
     * 简述：英文别名
     */
    private TextView wineinfo_varieties_bieming_en;
    /**
     * 简述：中文别名
     */
    private TextView wineinfo_varieties_bieming_cn;
    /**
     * 简述：产地
     */
    private TextView wineinfo_varieties_candi;
    /**
     * 简述：种植分布区域
     */
    private TextView wineinfo_varieties_quyu;

    /**
     * The image is loaded with R.drawable.icon as a placeholder, whatever the image field holds.
     */
    public void bindDataToView(GrapesModel pai9WineModel) {
        ImageLoader.displayImage(pai9WineModel.image, wineinfo_varieties_imageview,R.drawable.icon);
        // Empty content hides the expandable text, and a later bind with content shows it again.
        if (!StringUtils.isEmpty(pai9WineModel.content)) {
            wineinfo_expandview.setVisibility(View.VISIBLE);
            wineinfo_expandview.setText(pai9WineModel.content);
        } else {
            wineinfo_expandview.setVisibility(GONE);
        }
        // These setText calls go straight to the TextViews, unlike the other panels, so no row is
        // ever hidden here.
        wineinfo_varieties_bieming_en.setText(pai9WineModel.alias);
        wineinfo_varieties_bieming_cn.setText(pai9WineModel.alias_cn);
        wineinfo_varieties_candi.setText(pai9WineModel.origplace);
        wineinfo_varieties_quyu.setText(pai9WineModel.plant_area);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_winedetail_wineinfo_varieties;
    }

    @Override
    protected void initView() {
        wineinfo_varieties_imageview = (ImageView) findViewById(R.id.wineinfo_varieties_imageview);
        wineinfo_expandview = (ExpandableTextView) findViewById(R.id.wineinfo_expandview);
        wineinfo_varieties_bieming_en = (TextView) findViewById(R.id.wineinfo_varieties_bieming_en);
        wineinfo_varieties_bieming_cn = (TextView) findViewById(R.id.wineinfo_varieties_bieming_cn);
        wineinfo_varieties_candi = (TextView) findViewById(R.id.wineinfo_varieties_candi);
        wineinfo_varieties_quyu = (TextView) findViewById(R.id.wineinfo_varieties_quyu);
    }
}
