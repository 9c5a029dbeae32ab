/*
 * A DetailStyleView variant with five clickable rating stars, a score text, an add price text and
 * a modify info text. A star click does not change the rating directly. onClick maps the star to a
 * value from 1 to 5 and sends it to the inherited listener as a modify-rating request. setRating
 * later applies a value, redraws the stars and reports the change. parseRating turns a score
 * string into the stored star count.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.detail.action.ActionType;

public class DetailStyle3View extends DetailStyleView implements View.OnClickListener {

	// Score Number
	private TextView scoreNumberText;

	// Price
	private TextView addPriceText;

	/**
	 * Star count shared by parseRating, setRating and getRating. parseRating only stores it and
	 * does not touch the star images.
	 */
	private int rating;

	// Stars Images
	private ImageView[] starImages = new ImageView[5];

	// Modify Info
	private TextView modifyInfoText;

	// Get Score Number
	public final TextView getScoreNumberText() {
		return scoreNumberText;
	}

	// Get Add Price
	public final TextView getAddPriceText() {
		return addPriceText;
	}

	// Get Modify Info
	public final TextView getModifyInfoText() {
		return modifyInfoText;
	}

	// 转换float类型score为int类型stars,int在Java中强制转换直接截取,无round;最多5颗星
	public final int parseRating(final String scoreInfo) {
		// Throws NumberFormatException for a non-numeric string. The cast drops the fraction, so
		// "4.7" gives 4, and "6.2" gives 6, which is then capped to 5. A negative score stays
		// negative.
		rating = (int) Float.parseFloat(scoreInfo);
		if (5 < rating) {
			rating = 5;
		}
		return rating;
	}

	// 设置星框
	private void resetStars() {
		final int starCount = starImages.length;
		for (int index = 0; index < starCount; index++) {
			starImages[index].setImageResource(R.drawable.android_detail_star_normal);
		}
	}

	// 根据rating,设置focus数量
	public final void highlightStars(final int amount) {
		resetStars();
		for (int index = 0; index < amount; index++) {
			starImages[index].setImageResource(R.drawable.android_detail_star_focus);
		}
	}

	// 请求更改rating
	private void sendRatingRequest(final int curRating) {
		if (null != listener) {
			listener.onAction(ActionType.MODIFYRATINGREQUEST, String.valueOf(curRating));
		}
	}

	@Override
	public void onClick(final View v) {
		// 几分星!
		if (v.getId() == starImages[0].getId()) {
			sendRatingRequest(1);
		} else if (v.getId() == starImages[1].getId()) {
			sendRatingRequest(2);
		} else if (v.getId() == starImages[2].getId()) {
			sendRatingRequest(3);
		} else if (v.getId() == starImages[3].getId()) {
			sendRatingRequest(4);
		} else if (v.getId() == starImages[4].getId()) {
			sendRatingRequest(5);
		}
	}

	public final int getRating() {
		return rating;
	}

	/**
	 * 设置成员rating,与当前值相同时减一
	 */
	public final void setRating(final int setRating) {
		// Passing the current value again lowers it by one: with rating 3, setRating(3) leaves 2,
		// and setRating(1) on a rating of 1 leaves 0.
		if (this.rating == setRating) {
			this.rating--;
		} else {
			this.rating = setRating;
		}
		// 设置图标
		resetStars();
		for (int i = 0; i < this.rating; i++) {
			highlightStars(this.rating);
		}
		if (null != listener) {
			listener.onAction(ActionType.MODIFYRATING, "");
		}
	}

	// 使用初始化方法为成员实例化
	private void initViews() {
		// 选择include布局
		int curId = R.layout.include_detail_style3;
		LayoutInflater.from(getContext()).inflate(curId, this);

		// Score Stars
		starImages[0] = (ImageView) findViewById(R.id.scoreStar1);
		starImages[1] = (ImageView) findViewById(R.id.scoreStar2);
		starImages[2] = (ImageView) findViewById(R.id.scoreStar3);
		starImages[3] = (ImageView) findViewById(R.id.scoreStar4);
		starImages[4] = (ImageView) findViewById(R.id.scoreStar5);
		// Listener
		for (int i = 0; i < starImages.length; i++) {
			starImages[i].setOnClickListener(this);
		}
		// Score Number
		scoreNumberText = (TextView) findViewById(R.id.scoreNumber);

		// Add Price
		addPriceText = (TextView) findViewById(R.id.addPrice);
		// Modify Info
		modifyInfoText = (TextView) findViewById(R.id.modifyInfo);
	}

	public DetailStyle3View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 实例化include的布局,相当于setContentView
		initViews();
	}

	public DetailStyle3View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DetailStyle3View(Context context) {
		super(context);
		initViews();
	}

}
