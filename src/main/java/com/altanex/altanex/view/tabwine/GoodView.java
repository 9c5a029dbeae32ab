/*
 * One product card in a recommended-goods group: bindData fills the image, titles, VIP label,
 * price and unit from a goods entity, and a click on the card opens that product's detail screen
 * by its id.
 */
package com.altanex.altanex.view.tabwine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 好物推荐里面的每个Item的内容
 */
public class GoodView extends BaseLinearLayout {
    private ImageView good_img;
    private TextView good_subtitle;
    private TextView good_shortage;
    private TextView good_title;
    private TextView good_vip;
    private TextView good_price;
    private TextView good_unit;
    /**
     * Kept from the last bindData so onClick knows which product to open; clicking before bindData
     * has run leaves it null.
     */
    private SangouModel.TagsEntity.GoodsEntity goodsEntity;

    public GoodView(Context context) {
        super(context);
        // The card listens to its own clicks by default; a parent can replace this with
        // setOnClickListener.
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.view_tabwine_groupbanner_view_child_goodcell;
    }

    @Override
    protected void initView() {
        good_img = (ImageView) findViewById(R.id.good_img);
        good_subtitle = (TextView) findViewById(R.id.good_subtitle);
        good_shortage = (TextView) findViewById(R.id.good_shortage);
        good_title = (TextView) findViewById(R.id.good_title);
        good_vip = (TextView) findViewById(R.id.good_vip);
        good_price = (TextView) findViewById(R.id.good_price);
        good_unit = (TextView) findViewById(R.id.good_unit);
    }

    //绑定View并赋值
    public void bindData(SangouModel.TagsEntity.GoodsEntity goodsEntity, LinearLayout.LayoutParams params) {
        this.goodsEntity = goodsEntity;
        // The caller sizes the image; GroupBannerView passes one square LayoutParams shared by all
        // cards in a group.
        good_img.setLayoutParams(params);
        ImageLoader.display(goodsEntity.pic, good_img);
        good_subtitle.setText(goodsEntity.subtitle);
        good_shortage.setText(goodsEntity.shortage);
        // A missing shortage note is removed with GONE, so the layout closes up around it.
        good_shortage.setVisibility(StringUtils.isEmpty(goodsEntity.shortage) ? View.GONE : View.VISIBLE);
        good_title.setText(goodsEntity.title);
        good_vip.setText(goodsEntity.vip);
        // A missing VIP label uses INVISIBLE instead, keeping its space so the cards stay aligned.
        good_vip.setVisibility(StringUtils.isEmpty(goodsEntity.vip) ? View.INVISIBLE : View.VISIBLE);
        good_price.setText(goodsEntity.price);
        // The unit is shown with a leading slash, so a unit of "bottle" renders as "/bottle"; an
        // empty unit shows nothing.
        good_unit.setText(StringUtils.isEmpty(goodsEntity.unit) ? "" : ("/" + goodsEntity.unit));
    }

    @Override
    public void onClick(View v) {
        // The numeric id is turned into a string by concatenation before building the detail
        // bundle.
        Bundle bundle = BundleFactory.temaiProductBundle(goodsEntity.id + "");
        ActivityNavigator.startActivityClass(getContext(), ActivityAction.Action_TemaiDetailActivity, bundle);
    }
}
