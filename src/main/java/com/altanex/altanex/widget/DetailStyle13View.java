/*
 * A DetailStyleView variant with a label text, label image, arrow image, content text and input
 * field, all found in its own inflated layout. The views are kept in public fields and also
 * returned by getters. Both routes give the same references, set once by initViews during
 * construction.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;

public class DetailStyle13View extends DetailStyleView {

	// Label
	public TextView labelText;
	// LabelImage
	public ImageView labelImage;
	// Arrow
	public ImageView arrowImage;
	// Content Text
	public TextView contentText;
	// Content Edit
	public EditText inputEdit;

	// 使用初始化方法为成员实例化
	private void initViews() {
		// 选择include布局
		int curId = R.layout.include_detail_style13;
		// The lookups below depend on this inflation having attached the layout's children to this
		// view. The order of the lookups after it does not matter.
		LayoutInflater.from(getContext()).inflate(curId, this);

		labelText = (TextView) findViewById(R.id.labelStyle13);
		// Content Edit
		inputEdit = (EditText) findViewById(R.id.editText13);
		// Arrow
		arrowImage = (ImageView) findViewById(R.id.arrow13);
		// Content Text
		contentText = (TextView) findViewById(R.id.contentText13);
		// Label Image
		labelImage = (ImageView) findViewById(R.id.labelImage13);
	}

	public DetailStyle13View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 实例化include的布局,相当于setContentView
		initViews();
	}

	public DetailStyle13View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DetailStyle13View(Context context) {
		super(context);
		initViews();
	}

	public final TextView getLabelText() {
		return labelText;
	}

	// Get LabelImage
	public final ImageView getLabelImage() {
		return labelImage;
	}

	public final ImageView getArrowImage() {
		return arrowImage;
	}

	// Get Content Text
	public final TextView getContentText() {
		return contentText;
	}

	// Get content Edit
	public final EditText getInputEdit() {
		return inputEdit;
	}
}
