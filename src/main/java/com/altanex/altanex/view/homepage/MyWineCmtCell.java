/*
 * Row showing one wine the user has rated: image, name, province, price, comment, time and a star
 * rating drawn as the right drawable of the rating text. bindDataToCell fills the views. setRating
 * picks the star image from ratingRes, falling back to the owner's rating when the user gave none.
 */
package com.altanex.altanex.view.homepage;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.models.home.Pai9WineModel;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ViewUtil;
import com.altanex.altanex.view.BaseLinearLayout;

/**
 * 我的评价酒
 */
public class MyWineCmtCell extends BaseLinearLayout {

	private TextView mywine_name;
	private ImageView mywine_image;
	private TextView mywine_time;
	private TextView mywine_location;
	private TextView mywine_cmt_content;
	private TextView mywine_price;
	private TextView mywine_rating;

	/**
	 * The star images are listed in order, so index rating minus one gives the image for ratings 1
	 * to 5.
	 */
	private int[] ratingRes = { R.drawable.png_hometab_block_star1, R.drawable.png_hometab_block_star2,
			R.drawable.png_hometab_block_star3, R.drawable.png_hometab_block_star4, R.drawable.png_hometab_block_star5 };

	public MyWineCmtCell(Context context) {
		super(context);
	}

	private void setRating(String rating, String ratingbyOwner) {
		// Clearing first means that every path that sets no star, including a parse failure, ends
		// with no star shown.
		ViewUtil.setRightDrawable(mywine_rating, 0);
		// A rating of "0" or an empty rating counts as no rating of the user's own, so the owner's
		// rating is used instead.
		if ("0".equals(rating) || StringUtils.isEmpty(rating)) {
			rating = ratingbyOwner;
		}
		if (!StringUtils.isEmpty(rating)) {
			try {
				// For example, "3" parses to 3 and shows ratingRes[2], the three-star image. "7"
				// or "0" shows none. A non-numeric value throws, the exception is caught, and the
				// star stays cleared.
				int rating_int = Integer.parseInt(rating);
				if (rating_int > 0 && rating_int <= 5) {
					ViewUtil.setRightDrawable(mywine_rating, ratingRes[rating_int - 1]);
				} else {
					ViewUtil.setRightDrawable(mywine_rating, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ViewUtil.setRightDrawable(mywine_rating, 0);
		}
	}

	public void bindDataToCell(Pai9WineModel model) {
		ImageLoader.loadImage(model.picUrl, mywine_image, R.drawable.gray);
		// The Chinese name is preferred, and the English name is used only when the Chinese name
		// is empty.
		if (StringUtils.isEmpty(model.picInfo.cnname)) {
			mywine_name.setText(model.picInfo.engname);
		} else {
			mywine_name.setText(model.picInfo.cnname);
		}
		mywine_location.setText(model.location.province);
		mywine_price.setText(model.myComment.buyprice);
		// myComment and ownerComment must both be non-null, because both ratings are read here.
		setRating(model.myComment.rating, model.ownerComment.rating);
		mywine_cmt_content.setText(model.myComment.comment);
		mywine_time.setText(model.createTime);

	}

	@Override
	protected int getLayoutResID() {
		return R.layout.view_mine_mywine_comment_cell;
	}

	@Override
	protected void initView() {
		mywine_image = (ImageView) findViewById(R.id.mywine_image);
		mywine_name = (TextView) findViewById(R.id.mywine_name);
		mywine_price = (TextView) findViewById(R.id.mywine_price);
		mywine_location = (TextView) findViewById(R.id.mywine_location);
		mywine_rating = (TextView) findViewById(R.id.mywine_rating);
		mywine_cmt_content = (TextView) findViewById(R.id.mywine_cmt_content);
		mywine_time = (TextView) findViewById(R.id.mywine_time);
	}
}
