/*
 * Dialog content with an exit button and a cancel button. Each constructor inflates the style2
 * dialog layout into this view and binds both buttons to public fields for callers to wire up.
 * setListener only stores an ActionListener in a protected field, and this class does not read it.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.altanex.altanex.R;
import com.altanex.altanex.util.RequestDispatcher.ActionListener;

/**
 * 对话框style2布局对应的自定义view<br>
 */
public class DialogStyle2View extends RelativeLayout {

	// --退出按钮
	public Button exitButton;

	// --取消按钮
	public Button cancelButton;

	// ---事件监听者
	protected ActionListener listener;

	public DialogStyle2View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public DialogStyle2View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DialogStyle2View(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Inflation comes first so the two lookups below find the newly attached children.
		LayoutInflater
				.from(getContext())
				.inflate(R.layout.include_dialog_style2, this);
		this.exitButton = (Button) this.findViewById(R.id.exit);
		this.cancelButton = (Button) this.findViewById(R.id.cancel);
	}

	// set方法
	public final void setListener(ActionListener listener) {
		this.listener = listener;
	}

}
