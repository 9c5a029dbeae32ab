/*
 * Inflates the camera display layout into this RelativeLayout and keeps references to its two
 * photo action texts, aperture image, scanning text and scanning line. Each constructor runs
 * initViews after the superclass constructor, and the getters hand three of these views to
 * callers.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altanex.altanex.R;

public class CameraDisplayView extends RelativeLayout {
	// Camera BackGround
	public ImageView apertureImage;
	public ImageView scanningLine;
	public TextView useCameraText;
	public TextView againCameraText;
	public TextView scanningText;

	// Use this Camera Photo button
	public final TextView getUseCameraText() {
		return useCameraText;
	}

	// Get New Photo button
	public final TextView getAgainCameraText() {
		return againCameraText;
	}

	public final ImageView getApertureImage() {
		return apertureImage;
	}

	// 使用初始化方法为成员实例化
	private void initViews() {
		// 选择include布局
		int curId = R.layout.include_cameradiaplay;
		// Passing this as the root attaches the inflated children here, which lets the
		// findViewById calls below find them.
		LayoutInflater.from(getContext()).inflate(curId, this);

		// Capture photo of toolbar view
		againCameraText = (TextView) findViewById(R.id.againCamrea);
		useCameraText = (TextView) findViewById(R.id.useCamrea);

		// Camera BackGround
		apertureImage = (ImageView) findViewById(R.id.apertureImage);
		scanningText = (TextView) findViewById(R.id.scanning);
		scanningLine = (ImageView) findViewById(R.id.scanningLine);
	}

	public CameraDisplayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 实例化include的布局,相当于setContentView
		initViews();
	}

	public CameraDisplayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CameraDisplayView(Context context) {
		super(context);
		initViews();
	}

}
