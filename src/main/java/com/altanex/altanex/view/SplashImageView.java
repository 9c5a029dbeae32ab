/*
 * Plain splash view that inflates a layout with one ImageView and lets the host set its picture
 * from a drawable resource through setImage. It has no timer and no click handling.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.widget.ImageView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;

/**
 * 自定义闪屏View
 */
public class SplashImageView extends BaseLinearLayout {
	
	private ImageView splash_image;
	
	public SplashImageView(Context context) {
		super(context);
	}
	
	@Override
	protected int getLayoutResID() {
		return R.layout.view_splash_imageview;
	}
	
	@Override
	protected void initView() {
		splash_image = (ImageView) findViewById(R.id.splash_image);
	}
	
	public void setImage(int resId) {
		splash_image.setImageResource(resId);
	}
	
}
