/*
 * A DetailStyleView variant that shows a score, a drinking age with its flag image and label, and
 * a price. Each view is found once in its own inflated layout and returned by a getter.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;

public class DetailStyle2View extends DetailStyleView {

	// Score Number
	private TextView scoreText;

	// Drinking Age
	private TextView ageText;

	// Price
	private TextView priceText;

	private ImageView ageFlagImage;

	private TextView ageLabelText;

	// Get Score Number
	public final TextView getScoreText() {
		return scoreText;
	}

	// Get Drinking Age
	public final TextView getAgeText() {
		return ageText;
	}

	// Get Price
	public final TextView getPriceText() {
		return priceText;
	}

	public final ImageView getAgeFlagImage() {
		return ageFlagImage;
	}

	public final TextView getAgeLabelText() {
		return ageLabelText;
	}

	// 使用初始化方法为成员实例化
	private void initViews() {
		// 选择include布局
		int curId = R.layout.include_detail_style2;
		// Must run first so that the five lookups below find children attached to this view.
		LayoutInflater.from(getContext()).inflate(curId, this);

		scoreText = (TextView) findViewById(R.id.score);
		ageText = (TextView) findViewById(R.id.age);
		priceText = (TextView) findViewById(R.id.price);

		// Drinking Age
		ageFlagImage = (ImageView) findViewById(R.id.ageFlag);
		ageLabelText = (TextView) findViewById(R.id.ageLabel);
	}

	public DetailStyle2View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public DetailStyle2View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DetailStyle2View(Context context) {
		super(context);
		initViews();
	}

}
