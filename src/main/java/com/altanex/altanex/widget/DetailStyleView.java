/*
 * Abstract base for the detail-page style views: it extends RelativeLayout, hands each constructor
 * straight to it, and holds one ActionListener that callers set and subclasses read through the
 * protected field.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.altanex.altanex.util.RequestDispatcher.ActionListener;

/**
 * 表示查看详情各style布局对应的自定义view的基类
 */
public abstract class DetailStyleView extends RelativeLayout {


	//---事件监听者
	protected ActionListener listener;

	/**
	 * 构造器
	 */
	public DetailStyleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DetailStyleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailStyleView(Context context) {
		super(context);
	}

	//set方法
	public final void setListener(ActionListener listener) {
		this.listener = listener;
	}

}
