/*
 * Switch bar with home, camera and my image buttons, inflated from the tab page indicator layout.
 * It has only the two constructors that take an AttributeSet, so it must be built from XML or with
 * explicit attributes. The three images are bound to private fields that have no accessors.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.altanex.altanex.R;

/**
 * 表示主页/拍照/我的切换按钮对应的自定义titlebar<br>
 */
public class NewestMyTitleBar extends RelativeLayout {

	private ImageView homeButton;                        

	private ImageView cameraButton;

	private ImageView myButton;

	public NewestMyTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public NewestMyTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.include_tabpageindicator,
				this);
		homeButton = (ImageView) this.findViewById(R.id.homeButton);
		cameraButton = (ImageView) this.findViewById(R.id.cameraButton);
		myButton = (ImageView) this.findViewById(R.id.myButton);
	}

}
