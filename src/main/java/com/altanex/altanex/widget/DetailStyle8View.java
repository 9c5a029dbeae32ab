/*
 * Shows the style8 block of the detail page: each constructor inflates the style8 layout into this
 * RelativeLayout and binds a label text and an icon image, and callers reach the label through its
 * getter.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;

/**
 * 表示查看详情style8布局对应的自定义view<br>
 * 1.标签<br>
 */
public class DetailStyle8View extends DetailStyleView {

	//--标签
	private TextView label;

	private ImageView labelIcon;


	public DetailStyle8View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public DetailStyle8View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DetailStyle8View(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Inflating with this view as root attaches the layout's views as children, so it must run
		// before the lookups below, which search those children.
		LayoutInflater.from(getContext()).inflate(R.layout.include_detail_style8,
				this);
		this.label = (TextView) this.findViewById(R.id.labelStyle8);
		this.labelIcon = (ImageView) this.findViewById(R.id.labelStyleIcon);
	}


	public final TextView getLabel() {
		return label;
	}


}
