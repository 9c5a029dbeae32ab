/*
 * Builds a square product cell for a two-column grid and fills it from one goods entry. initView
 * looks up the child views once and sizes the square, and bindDataToCell relies on those
 * references to set the picture, texts, prices and the optional labels for each entry. getBuyView
 * hands out the inventory-state image so the owner of the cell can attach its own handling to it.
 */
package com.altanex.altanex.view.tabwine;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.models.tabwine.SangouModel;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 特定尺寸的子布局
 *
 */
public class SangouCellChildItem extends BaseLinearLayout {

    private ImageView stick_item_image;

    private TextView stick_item_tip;

    private TextView stick_item_dazhe;
    private TextView stick_item_lijian;
    private TextView stick_item_titlefu;
    private TextView stick_item_title;
    private TextView stick_item_price;
    private TextView stick_item_price_old;
    private TextView stick_item_numbersize;
    private TextView stick_item_shenyu;
    private ImageView stick_item_inventory_state;

    public SangouCellChildItem(Context context) {
        super(context);
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.view_sangoucell_item;
    }

    @Override
    protected void initView() {
        stick_item_image = (ImageView) findViewById(R.id.stick_item_image);
        stick_item_tip = (TextView) findViewById(R.id.stick_item_tip);
        stick_item_titlefu = (TextView) findViewById(R.id.stick_item_title);
        stick_item_title = (TextView) findViewById(R.id.stick_item_summary);
        stick_item_price = (TextView) findViewById(R.id.stick_item_price);
        stick_item_dazhe = (TextView) findViewById(R.id.stick_item_dazhe);
        stick_item_numbersize = (TextView) findViewById(R.id.stick_item_numbersize);
        stick_item_shenyu = (TextView) findViewById(R.id.stick_item_shenyu);
        stick_item_inventory_state = (ImageView) findViewById(R.id.stick_item_inventory_state);
        stick_item_lijian = (TextView) findViewById(R.id.stick_item_lijian);
        stick_item_price_old = (TextView) findViewById(R.id.stick_item_price_old);
        stick_item_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //根据屏幕尺寸设置宽高
        View stick_item_layout = findViewById(R.id.stick_item_layout);
        // Two cells share the screen width after 30 is taken off. For a width of 1080 this gives
        // (1080 - 30) / 2 = 525 for both sides, and integer division drops any odd remainder.
        int cellWidth = (ScreenUtil.getScreenWidth() - 30) / 2;
        // Width and height are both cellWidth, so the cell stays square at any screen size.
        stick_item_layout.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellWidth));

    }

    /**
     * Returns the inventory-state image rather than a button, so whatever the caller registers on
     * it receives taps on that image.
     */
    public View getBuyView(){
        return stick_item_inventory_state;
    }

    /**
     * 绑定数据部分数据
     */
    public void bindDataToCell(SangouModel.TagsEntity.GoodsEntity goodsEntity) {
        //标签
        stick_item_tip.setVisibility(View.GONE);
        if(StringUtils.isNumeric(goodsEntity.discount)){
            stick_item_tip.setVisibility(View.GONE);
            stick_item_tip.setText(goodsEntity.discount);
        }
        stick_item_tip.setText(goodsEntity.discount);
        //图片
        if (!goodsEntity.pics.isEmpty()) {
            // Only the first picture is shown. An empty list shows the gray placeholder.
            ImageLoader.displayImage(goodsEntity.pics.get(0).pic, stick_item_image, R.drawable.gray);
        } else {
            ImageLoader.displayImage(null, stick_item_image, R.drawable.gray);
        }

        // The subtitle line is hidden first and shown only for a non-empty subtitle, so a second
        // bind with an empty subtitle hides the line an earlier bind made visible.
        stick_item_titlefu.setVisibility(GONE);
        if (!StringUtils.isEmpty(goodsEntity.subtitle)) {
            stick_item_titlefu.setVisibility(View.VISIBLE);
            stick_item_titlefu.setText(goodsEntity.subtitle);
        }
        //详情
        stick_item_title.setText(goodsEntity.title);
        // The amount passed to the pay_rmb format is the price joined to the unit with a slash,
        // for example "100/bottle".
        stick_item_price.setText(ResourceUtil.getString(R.string.pay_rmb, goodsEntity.price + "/" + goodsEntity.unit));
        stick_item_price_old.setText(ResourceUtil.getString(R.string.pay_rmb, goodsEntity.market));
        // The limit text goes into the view named numbersize.
        stick_item_numbersize.setText(goodsEntity.limit);
        //折扣
        stick_item_dazhe.setText(goodsEntity.dazhe);

        stick_item_lijian.setVisibility(View.GONE);
        // price must be a numeric string or parseDouble throws NumberFormatException. price and
        // member_price are each truncated toward zero, so a price of 100 and a member price of
        // 89.5 give 100 - 89 = 11.
        int lijianPrice = (int) Double.parseDouble(goodsEntity.price) - (int) goodsEntity.member_price;
        // The label shows only for a positive difference. A member price equal to or above the
        // price gives zero or less and keeps it hidden.
        if (lijianPrice > 0) {
            stick_item_lijian.setVisibility(View.VISIBLE);
            stick_item_lijian.setText("立减" + lijianPrice);
        } else {
            stick_item_lijian.setVisibility(View.GONE);
        }

        // The shortage label uses the same hide-then-show pattern as the subtitle, so an empty
        // shortage clears a label left over from an earlier bind.
        stick_item_shenyu.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(goodsEntity.shortage)) {
            stick_item_shenyu.setVisibility(View.VISIBLE);
            stick_item_shenyu.setText(goodsEntity.shortage);
        }
    }
}
