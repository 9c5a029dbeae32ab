/*
 * Inflates the camera panel layout into this RelativeLayout. It stores the shutter, cancel, album,
 * aperture, prompt, flash and scanning-line views in public fields for callers to wire up. Each of
 * the three constructors inflates the layout once through initViews.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;

public class CameraPanelView extends RelativeLayout {
	// Camera toolbar
	public ImageView shootingButton;
	public TextView cancelButton;
	public ImageView albumButton;
	public ImageView apertureButton;
	public ImageView promptImage;
	public ImageView flashButton;

	/**
	 * Filled from the scanningline id, which is spelled differently from the scanningLine id that
	 * CameraDisplayView uses.
	 */
	public ImageView scanningLine;

	// 使用初始化方法为成员实例化
	private void initViews() {
		// 选择include布局
		int curId = R.layout.include_camerapanel;
		// Inflation must come before the lookups because findViewById searches only children
		// already attached to this view. A missing id leaves the matching field null.
		LayoutInflater.from(getContext()).inflate(curId, this);

		// Capture photo of toolbar view
		// 取消
		cancelButton = (TextView) findViewById(R.id.cancelCamrea);
		// 拍摄键
		shootingButton = (ImageView) findViewById(R.id.shooting);
		// 图库
		albumButton = (ImageView) findViewById(R.id.album);
		// 光圈
		apertureButton = (ImageView) findViewById(R.id.aperture);
		// 提示
		promptImage = (ImageView) findViewById(R.id.prompt);
		// 闪光灯
		flashButton = (ImageView) findViewById(R.id.flash);
		// 扫描线
		scanningLine = (ImageView) findViewById(R.id.scanningline);
	}

	public CameraPanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 实例化include的布局,相当于setContentView
		initViews();
	}

	public CameraPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CameraPanelView(Context context) {
		super(context);
		initViews();
	}

}
