/*
 * Dialog content with four buttons: weixinButton, friendButton, qqButton and cancelButton. Each
 * constructor inflates the style5 dialog layout into this view and binds the buttons to public
 * fields, so callers attach click handling themselves. setListener only stores an ActionListener
 * in a protected field, and this class does not read it.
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
 * 对话框style5布局对应的自定义view<br>
 */
public class DialogStyle5View extends RelativeLayout {

	// --微信
	public Button weixinButton;

	// --微信朋友圈
	public Button friendButton;

	// --qq
	public Button qqButton;

	// --取消
	public Button cancelButton;

	// ---事件监听者
	protected ActionListener listener;

	public DialogStyle5View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public DialogStyle5View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DialogStyle5View(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Inflation must come before the four lookups, which search this view's newly attached
		// children.
		LayoutInflater
				.from(getContext())
				.inflate(R.layout.include_dialog_style5, this);
		this.weixinButton = (Button) this.findViewById(R.id.weixin);
		this.friendButton = (Button) this.findViewById(R.id.friend);
		this.qqButton = (Button) this.findViewById(R.id.qq);
		this.cancelButton = (Button) this.findViewById(R.id.cancel);
	}

	// set方法
	public final void setListener(ActionListener listener) {
		this.listener = listener;
	}

}
