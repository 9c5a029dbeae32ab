/*
 * Shows one dot per slider image and keeps one dot selected at a time. setCount rebuilds the dots
 * only when the count changes, and setIndicatorPosition moves the selection, with mLastPosition
 * recording which dot to clear next.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altanex.altanex.R;
import com.altanex.altanex.util.DensityUtil;

/**
 * 说明：ImageSlider的指示View，会根据图片数量自动的添加和删除点的数量。
 */
public class ImageSliderViewIndicator extends LinearLayout {
	/**
	 * Number of dots currently built; it starts at zero, so setCount(0) on a fresh view does
	 * nothing.
	 */
	private int													mCount				= 0;
	/**
	 * Read only when the dots are rebuilt, so it must be set before the setCount call that should
	 * use it.
	 */
	private int													mIndicatorBgResId	= R.drawable.xml_selector_indicator_imageslider;
	/**
	 * Index of the selected dot, which the next setIndicatorPosition call deselects.
	 */
	private int													mLastPosition;
	/**
	 * Value in dp, converted with dip2px for each side of a dot; like the background, it only
	 * affects dots built afterwards.
	 */
	private int													mPadding			= 5;																			//指示点左右两侧的间隔

	public ImageSliderViewIndicator(Context context) {
		super(context);
	}

	public ImageSliderViewIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 说明：根据图片数量来初始化指示View
	 */
	private void initIndicator() {
		// Rebuilds from scratch: count 3 gives three dots with dot 0 selected and the view
		// visible, while count 1 gives one dot and hides the view.
		removeAllViews();
		for (int i = 0; i < mCount; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setBackgroundResource(mIndicatorBgResId);
			ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			((LinearLayout.LayoutParams) lp).leftMargin = DensityUtil.dip2px(mPadding);
			((LinearLayout.LayoutParams) lp).rightMargin = DensityUtil.dip2px(mPadding);
			imageView.setLayoutParams(lp);
			addView(imageView);
		}

		if (getChildCount() != 0) {
			mLastPosition = 0;
			getChildAt(0).setSelected(true);
		}

		if (getChildCount() <= 1) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 说明：当图片数量改变时，重新初始化指示View
	 * @param count 图片数量
	 */
	public void setCount(int count) {
		if (count != mCount) {
			mCount = count;
			initIndicator();
		}
	}

	/**
	 * 说明：设置指示点背景，用setSelect()来改变背景
	 */
	public void setIndicatorBgResId(int mDefaultImage) {
		this.mIndicatorBgResId = mDefaultImage;
	}

	/**
	 * 说明：设置指示器之间的间隔
	 * @param padding 指示点左右两侧的间隔
	 */
	public void setIndicatorPadding(int padding) {
		this.mPadding = padding;
	}

	/**
	 * 说明：设置指示点位置
	 * @param index 指示View的位置
	 */
	public void setIndicatorPosition(int index) {
		// Indexes at or past the dot count are ignored and leave the selection unchanged.
		if (index < getChildCount()) {
			getChildAt(mLastPosition).setSelected(false);
			getChildAt(index).setSelected(true);
			mLastPosition = index;
		}
	}

}
