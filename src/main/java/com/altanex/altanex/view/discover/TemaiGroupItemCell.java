/*
 * Shows one goods item in a grid cell: discount tip, first picture, title, subtitle, current and
 * old price, and a limit text. initView looks up and caches the child views, strikes through the
 * old-price text and sizes the cell as a square; bindDataToCell then writes one GoodsEntity into
 * those cached views. initView must have run before bindDataToCell, because binding uses the
 * cached fields.
 */
package com.altanex.altanex.view.discover;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.discover.SangouWineModel.TagsEntity.GoodsEntity;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.ResourceUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 品牌团cell
 */
public class TemaiGroupItemCell extends BaseLinearLayout {

	private ImageView stick_item_image;
	private TextView stick_item_tip;
	private TextView stick_item_title;
	private TextView stick_item_summary;
	private TextView stick_item_price;
	private TextView stick_item_numbersize;
	private TextView stick_item_price_old;

	public TemaiGroupItemCell(Context context) {
		super(context);
	}

	public void bindDataToCell(GoodsEntity model) {

		// The discount value goes into the tip view as-is, with no formatting.
		this.stick_item_tip.setText(model.discount);
		// Only the first picture is shown; an empty list shows the gray placeholder, and a null
		// list would throw here.
		if (!model.pics.isEmpty()) {
			ImageLoader.loadImage(model.pics.get(0).pic, this.stick_item_image, R.drawable.gray);
		} else {
			ImageLoader.loadImage(null, this.stick_item_image, R.drawable.gray);
		}
		this.stick_item_title.setText(model.title);
		this.stick_item_summary.setText(model.subtitle);
		// Both prices use the same pay_rmb format resource, with the raw price or market value as
		// the format argument.
		this.stick_item_price.setText(ResourceUtil.getString(R.string.pay_rmb, model.price));
		this.stick_item_price_old.setText(ResourceUtil.getString(R.string.pay_rmb, model.market));
		// The limit value is shown as-is in the count view.
		this.stick_item_numbersize.setText(model.limit);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_sangou_cell_sticklist_item;
	}

	@Override
	protected void initView() {
		this.stick_item_image = (ImageView) findViewById(R.id.stick_item_image);
		this.stick_item_tip = (TextView) findViewById(R.id.stick_item_tip);
		this.stick_item_title = (TextView) findViewById(R.id.stick_item_title);
		this.stick_item_summary = (TextView) findViewById(R.id.stick_item_summary);
		this.stick_item_price = (TextView) findViewById(R.id.stick_item_price);
		this.stick_item_numbersize = (TextView) findViewById(R.id.stick_item_numbersize);
		this.stick_item_price_old = (TextView) findViewById(R.id.stick_item_price_old);
		// setFlags replaces the paint's whole flag set with the strike-through flag rather than
		// adding to the existing flags.
		this.stick_item_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// 动态设置图片的尺寸为 1:1
		View layout_main = findViewById(R.id.stick_item_layout);
		// Half the screen width is used for both sides of the square, so a 1080 px wide screen
		// gives a 540 by 540 cell layout.
		int with = ScreenUtil.getScreenWidth() / 2;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(with, with);
		layout_main.setLayoutParams(params);
	}
}
