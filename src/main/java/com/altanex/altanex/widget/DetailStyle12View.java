/*
 * A DetailStyleView variant pairing a label text with an editable input, both taken from its own
 * inflated layout and returned by getters.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.altanex.altanex.R;

public class DetailStyle12View extends DetailStyleView {

	// Label
	private TextView labelText;
	// Content
	private EditText inputEdit;

	public final TextView getLabelText() {
		return labelText;
	}

	/**
	 * Returns the live field, so text a caller reads from it reflects the user's latest input.
	 */
	public final EditText getInputEdit() {
		return inputEdit;
	}

	// 使用初始化方法为成员实例化
	private void initViews() {
		// 选择include布局
		int curId = R.layout.include_detail_style12;
		// Must come before the lookups. The EditText cast throws ClassCastException if the
		// editText12 id names a view of another type.
		LayoutInflater.from(getContext()).inflate(curId, this);

		labelText = (TextView) findViewById(R.id.labelStyle12);
		inputEdit = (EditText) findViewById(R.id.editText12);
	}

	public DetailStyle12View(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 实例化include的布局,相当于setContentView
		initViews();
	}

	public DetailStyle12View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DetailStyle12View(Context context) {
		super(context);
		initViews();
	}

}
