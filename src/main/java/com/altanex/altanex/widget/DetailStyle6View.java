/*
 * A DetailStyleView variant that inflates a layout with a label and a content text into itself. It
 * has only the two XML constructors and no getters, so the texts stay inside the class.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.altanex.altanex.R;

public class DetailStyle6View extends DetailStyleView {

	// Label Text
	private TextView labelText;

	// Content Text(Expand)
	private TextView contentText;

	// 使用初始化方法为成员实例化
	private void initViews() {
		// 选择include布局
		int curId = R.layout.include_detail_style6;
		// Must run before the two lookups so they find attached children.
		LayoutInflater.from(getContext()).inflate(curId, this);

		labelText = (TextView) findViewById(R.id.labelStyle6);
		contentText = (TextView) findViewById(R.id.contentText6);
	}

	public DetailStyle6View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 实例化include的布局,相当于setContentView
		initViews();
	}

	public DetailStyle6View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

}
