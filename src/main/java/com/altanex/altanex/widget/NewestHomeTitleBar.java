/*
 * Home screen title bar whose whole content comes from its layout: every constructor only inflates
 * that layout into this RelativeLayout. The class keeps no references to the children, so any
 * access goes through findViewById on the instance.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.altanex.altanex.R;

/**
 * 表示主页对应的自定义titlebar<br>
 */
public class NewestHomeTitleBar extends RelativeLayout {
	
	


	public NewestHomeTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public NewestHomeTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public NewestHomeTitleBar(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.include_newesthometitlebar,
				this);
	}

}
