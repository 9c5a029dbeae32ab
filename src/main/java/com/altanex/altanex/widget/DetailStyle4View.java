/*
 * A DetailStyleView variant with a label, an arrow image, a content text and a colored background
 * layout, all found in its own inflated layout. It also holds a highlighted flag that callers read
 * and set.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;

public class DetailStyle4View extends DetailStyleView {

	// Label Text
	private TextView labelText;

	// Arrow Image
	private ImageView arrowImage;

	// Content Text(Expand)
	private TextView contentText;

	// Color Background
	private RelativeLayout colorBg;

	/**
	 * Plain state with no effect on the views here. It starts false and changes only through
	 * setHighlighted.
	 */
	private boolean highlighted;

	public final TextView getLabelText() {
		return this.labelText;
	}

	public final ImageView getArrowImage() {
		return this.arrowImage;
	}

	public final TextView getContentText() {
		return this.contentText;
	}

	/**
	 * Typed as RelativeLayout, so callers can set its background or its children directly.
	 */
	public final RelativeLayout getColorBg() {
		return this.colorBg;
	}

	public final boolean getHighlighted() {
		return this.highlighted;
	}

	public final void setHighlighted(final boolean highlighted4) {
		this.highlighted = highlighted4;
	}

	// 使用初始化方法为成员实例化
	private void initViews() {
		// 选择include布局
		int curId = R.layout.include_detail_style4;
		// Must come before the lookups. The colorBg cast requires that id to name a
		// RelativeLayout, or construction throws ClassCastException.
		LayoutInflater.from(getContext()).inflate(curId, this);

		// Label Text
		labelText = (TextView) findViewById(R.id.labelStyle4);
		// Arrow Image
		arrowImage = (ImageView) findViewById(R.id.arrow4);
		// Content Text
		contentText = (TextView) findViewById(R.id.contentText4);
		// Color Background
		colorBg = (RelativeLayout) findViewById(R.id.colorBg);
	}

	public DetailStyle4View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 实例化include的布局,相当于setContentView
		initViews();
	}

	public DetailStyle4View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DetailStyle4View(Context context) {
		super(context);
		initViews();
	}

}
