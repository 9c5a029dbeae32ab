/*
 * Dialog content with camera, library and cancel buttons. Each constructor inflates the style3
 * dialog layout into this view and binds the three buttons to public fields, so callers attach
 * click handling themselves. setListener only stores an ActionListener in a protected field, and
 * this class does not read it.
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
 * 对话框style3布局对应的自定义view<br>
 */
public class DialogStyle3View extends RelativeLayout {

	// --拍照按钮
	public Button cameraButton;

	// --相册按钮
	public Button libraryButton;

	// --取消按钮
	public Button cancelButton;

	// ---事件监听者
	protected ActionListener listener;

	public DialogStyle3View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public DialogStyle3View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DialogStyle3View(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Inflation must come before the three lookups, which search this view's newly attached
		// children.
		LayoutInflater
				.from(getContext())
				.inflate(R.layout.include_dialog_style3, this);
		this.cameraButton = (Button) this.findViewById(R.id.camera);
		this.libraryButton = (Button) this.findViewById(R.id.library);
		this.cancelButton = (Button) this.findViewById(R.id.cancel);
	}

	// set方法
	public final void setListener(ActionListener listener) {
		this.listener = listener;
	}

}
