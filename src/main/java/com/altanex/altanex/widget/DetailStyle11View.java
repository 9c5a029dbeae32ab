/*
 * A DetailStyleView variant holding three content text views from its own layout. initViews looks
 * them up in order, and matching numbered getters hand them out. Each constructor inflates the
 * layout exactly once.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.altanex.altanex.R;

public class DetailStyle11View extends DetailStyleView {

	// Content1
	private TextView contentText1;
	// Content2
	private TextView contentText2;
	// Content3
	private TextView contentText3;

	public final TextView getContentText1() {
		return contentText1;
	}

	public final TextView getContentText2() {
		return contentText2;
	}

	public final TextView getContentText3() {
		return contentText3;
	}

	// 使用初始化方法为成员实例化
	private void initViews() {
		// 选择include布局
		int curId = R.layout.include_detail_style11;
		// Inflating into this makes the three content texts children of this view. Ids
		// contentText11_1 to contentText11_3 map to fields 1 to 3 in that order.
		LayoutInflater.from(getContext()).inflate(curId, this);

		contentText1 = (TextView) findViewById(R.id.contentText11_1);
		contentText2 = (TextView) findViewById(R.id.contentText11_2);
		contentText3 = (TextView) findViewById(R.id.contentText11_3);
	}

	public DetailStyle11View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 实例化include的布局,相当于setContentView
		initViews();
	}

	public DetailStyle11View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DetailStyle11View(Context context) {
		super(context);
		initViews();
	}

}
