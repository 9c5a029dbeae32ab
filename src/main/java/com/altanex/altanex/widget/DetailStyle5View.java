/*
 * A DetailStyleView variant with a label, an arrow image and three content texts from its own
 * inflated layout. The label and the three texts have getters, while the arrow is kept only in a
 * private field.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;

public class DetailStyle5View extends DetailStyleView {

	// Label Text
	private TextView labelText;

	// Arrow Image
	private ImageView arrowImage;

	// Content Text(Expand)
	private TextView contentText1;
	private TextView contentText2;
	private TextView contentText3;

	/**
	 * All getters return the references stored once by initViews during construction.
	 */
	public final TextView getLabelText() {
		return this.labelText;
	}

	public final TextView getContentText1() {
		return this.contentText1;
	}

	public final TextView getContentText2() {
		return this.contentText2;
	}

	public final TextView getContentText3() {
		return this.contentText3;
	}

	// 使用初始化方法为成员实例化
	private void initViews() {
		// 选择include布局
		int curId = R.layout.include_detail_style5;
		// Attaches the children before the five lookups. Ids contentText5_1 to contentText5_3 fill
		// contentText1 to contentText3 in that order.
		LayoutInflater.from(getContext()).inflate(curId, this);

		this.labelText = (TextView) findViewById(R.id.labelStyle5);
		this.arrowImage = (ImageView) findViewById(R.id.arrow5);
		this.contentText1 = (TextView) findViewById(R.id.contentText5_1);
		this.contentText2 = (TextView) findViewById(R.id.contentText5_2);
		this.contentText3 = (TextView) findViewById(R.id.contentText5_3);
	}

	public DetailStyle5View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 实例化include的布局,相当于setContentView
		initViews();
	}

	public DetailStyle5View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DetailStyle5View(Context context) {
		super(context);
		initViews();
	}

}
