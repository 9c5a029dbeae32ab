/*
 * A DetailStyleView variant with a label and a content text from its own inflated layout, each
 * returned by a getter. All three constructors call initViews once after the superclass
 * constructor.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.altanex.altanex.R;

public class DetailStyle7View extends DetailStyleView {

	// Label Text
	private TextView labelText;

	// Content Text(Expand)
	private TextView contentText;

	// Label Text
	public final TextView getLabelText() {
		return this.labelText;
	}

	public final TextView getContentText() {
		return this.contentText;
	}

	// 使用初始化方法为成员实例化
	private void initViews() {
		// 选择include布局
		int curId = R.layout.include_detail_style7;
		// Inflating with this as the root attaches the children here, so the lookups that follow
		// can find labelStyle7 and contentText7.
		LayoutInflater.from(getContext()).inflate(curId, this);

		labelText = (TextView) findViewById(R.id.labelStyle7);
		contentText = (TextView) findViewById(R.id.contentText7);
	}

	public DetailStyle7View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 实例化include的布局,相当于setContentView
		initViews();
	}

	public DetailStyle7View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DetailStyle7View(Context context) {
		super(context);
		initViews();
	}

}
