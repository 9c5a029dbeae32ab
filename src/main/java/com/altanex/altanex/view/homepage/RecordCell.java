/*
 * Diary-list row for one recorded wine: image, name, country and area, optional price, the user's
 * own star rating, time and optional province. setText hides a view when its text is empty. The
 * rating shows both the number as text and a matching star image from ratingRes.
 */
package com.altanex.altanex.view.homepage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 日记adapter
 */
public class RecordCell extends BaseLinearLayout {

	private ImageView record_wine_image;
	private TextView record_wine_name;
	private TextView record_wine_address;
	private TextView record_wine_price;
	private TextView record_wine_rating;
	private TextView record_wine_time;
	private TextView record_wine_location;

	private int[] ratingRes = { R.drawable.png_hometab_block_star1, R.drawable.png_hometab_block_star2,
			R.drawable.png_hometab_block_star3, R.drawable.png_hometab_block_star4, R.drawable.png_hometab_block_star5 };

	public RecordCell(Context context) {
		super(context);
	}

	/**
	 * Shows the view with the content when the content is non-empty, and sets it to GONE
	 * otherwise, so an empty field takes no space.
	 */
	private void setText(TextView view, String content) {
		view.setVisibility(View.VISIBLE);
		if (!StringUtils.isEmpty(content)) {
			view.setVisibility(View.VISIBLE);
			view.setText(content);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	public void bindDataToCell(Pai9WineModel model) {
		ImageLoader.loadImage(model.picUrl, record_wine_image, R.drawable.gray);
		// The Chinese name is shown when present; otherwise the English name is used.
		record_wine_name.setText(StringUtils.isEmpty(model.picInfo.cnname) ? model.picInfo.engname
				: model.picInfo.cnname);
		// String concatenation turns a null country or area into the text "null".
		record_wine_address.setText(model.picInfo.country + " " + model.picInfo.area_cnname);
		setText(record_wine_price, model.picInfo.price);
		// 评价部分
		ViewUtil.setRightDrawable(record_wine_rating, 0);
		String rating = model.myComment.rating;// 获取我评价的星级
		// Unlike MyWineCmtCell, there is no fallback to the owner's rating here. "0" or an empty
		// rating gives blank text and no star.
		if ("0".equals(rating) || StringUtils.isEmpty(rating)) {// 如果我没有评价
			record_wine_rating.setText("");
		} else if (!StringUtils.isEmpty(rating)) {
			record_wine_rating.setText(rating);
			try {
				// For example, "4" shows the text 4 and ratingRes[3], the four-star image. A
				// number outside 1 to 5 shows only the text. A non-number throws, the exception is
				// caught, and the star stays cleared from the earlier reset.
				int rating_int = Integer.parseInt(rating);
				if (rating_int > 0 && rating_int <= 5) {
					ViewUtil.setRightDrawable(record_wine_rating, ratingRes[rating_int - 1]);
				} else {
					ViewUtil.setRightDrawable(record_wine_rating, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ViewUtil.setRightDrawable(record_wine_rating, 0);
		}

		record_wine_time.setText(model.createTime);
		setText(record_wine_location, model.location.province);
	}

	/**
	 * Removes only the star image; the rating text is left unchanged.
	 */
	public void clearRatingSart() {
		ViewUtil.setRightDrawable(record_wine_rating, 0);
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_homepage_record_adapter_cell;
	}

	@Override
	protected void initView() {
		record_wine_image = (ImageView) findViewById(R.id.record_wine_image);
		record_wine_name = (TextView) findViewById(R.id.record_wine_name);
		record_wine_address = (TextView) findViewById(R.id.record_wine_address);
		record_wine_price = (TextView) findViewById(R.id.record_wine_price);
		record_wine_rating = (TextView) findViewById(R.id.record_wine_rating);
		record_wine_time = (TextView) findViewById(R.id.record_wine_time);
		record_wine_location = (TextView) findViewById(R.id.record_wine_location);
	}

}
