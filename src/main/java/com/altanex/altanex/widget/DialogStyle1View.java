/*
 * Dialog content with a report button and a cancel button. Each constructor inflates the style1
 * dialog layout into this view and binds both buttons to public fields, which callers use
 * directly. setListener only stores an ActionListener in a protected field, and this class does
 * not read it.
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
 * 对话框style1布局对应的自定义view<br>
 */
public class DialogStyle1View extends RelativeLayout {

	// --举报按钮
	public Button reportButton;

	// --取消按钮
	public Button cancelButton;
	
	//---事件监听者
	protected ActionListener listener;

	public DialogStyle1View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public DialogStyle1View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DialogStyle1View(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// This must run before the lookups, because the buttons exist only once the layout is
		// attached as children.
		LayoutInflater.from(getContext()).inflate(R.layout.include_dialog_style1, this);
		this.reportButton = (Button) this.findViewById(R.id.report);
		this.cancelButton = (Button) this.findViewById(R.id.cancel);
	}
	
	//set方法
	public final void setListener(ActionListener listener) {
		this.listener = listener;
	}

}
