/*
 * Divider line view: each constructor only inflates the line layout into this view. It holds no
 * fields and adds no methods beyond RelativeLayout's.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.altanex.altanex.R;

/**
 * 表示线条的自定义view<br>
 */
public class Line extends RelativeLayout {
	
	
	/**
	 * 构造器
	 */
	public Line(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public Line(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public Line(Context context) {
		super(context);
		initViews();
	}


	/**
	 * 初始化视图
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.include_line, this);
	}

}
