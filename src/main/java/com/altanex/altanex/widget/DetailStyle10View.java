/*
 * A DetailStyleView variant that inflates its own layout into itself and offers the single image
 * view it contains through getStyleImage.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.altanex.altanex.R;

public class DetailStyle10View extends DetailStyleView {

	private ImageView styleImage;

	public final ImageView getStyleImage() {
		return styleImage;
	}

	// 使用初始化方法为成员实例化
	private void initViews() {
		// 选择include布局
		int curId = R.layout.include_detail_style10;
		// Runs only after the DetailStyleView constructor has returned, because Java finishes the
		// superclass constructor first. The image lookup must come after this call.
		LayoutInflater.from(getContext()).inflate(curId, this);

		styleImage = (ImageView) findViewById(R.id.sytleImageView);
	}

	public DetailStyle10View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 实例化include的布局,相当于setContentView
		initViews();
	}

	public DetailStyle10View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DetailStyle10View(Context context) {
		super(context);
		initViews();
	}

}
