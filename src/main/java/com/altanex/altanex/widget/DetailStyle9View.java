/*
 * Shows the style9 block of the detail page: an expandable content text and an expand button icon.
 * The constructors inflate the style9 layout and bind both views. Callers keep the expanded flag
 * through setExpanded and getExpanded, which this class stores but does not act on, and they call
 * rotateExpandIcon to swap in a flipped arrow image.
 */
package com.altanex.altanex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.AppContextHolder;

/**
 * 表示查看详情style9布局对应的自定义view<br>
 * 1.能拉伸的内容文字框<br>
 * 2.拉伸按钮
 */
public class DetailStyle9View extends DetailStyleView {

	//--能拉伸的内容文字框
	private TextView contentText;

	//--内容框是否展开
	private boolean expanded;

	//--拉伸按钮
	private ImageView expandIcon;


	public DetailStyle9View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public DetailStyle9View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DetailStyle9View(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.include_detail_style9,
				this);
		this.contentText = (TextView) this.findViewById(R.id.contentText9);
		this.expandIcon = (ImageView) this.findViewById(R.id.expandIcon);
	}

	public final ImageView getExpandIcon() {
		return expandIcon;
	}

	public final void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public final TextView getContentText() {
		return contentText;
	}

	public final boolean getExpanded() {
		return expanded;
	}

	/**
	 * 展开按钮转向
	 */
	@SuppressWarnings("deprecation")
	public final void rotateExpandIcon() {


		// Each call starts from the unrotated arrow resource, so afterwards the icon always shows
		// the arrow turned by 180 degrees, whatever it showed before.
		BitmapDrawable drawable = (BitmapDrawable)AppContextHolder.getAppContext().getResources().getDrawable(R.drawable.android_gi_arrow);
		Bitmap bitmap = drawable.getBitmap();

		Matrix matrix = new Matrix();
		// A 180 degree turn keeps width and height, so the flipped bitmap has the same size as the
		// source.
		matrix.postRotate(-180);

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int originWidth = bitmap.getWidth();
		int originHeight = bitmap.getHeight();

		// A new mutable ARGB_8888 bitmap of the source size is the canvas target, so the result is
		// a bitmap separate from the resource's own.
		Bitmap argbBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(argbBitmap);

		Bitmap mutableBitmap = Bitmap.createBitmap(bitmap, 0, 0, originWidth,
				originHeight, matrix, true);
		// The source rect covers the whole flipped bitmap and the destination covers the whole
		// target, so with equal sizes the draw is a plain copy. The filter flag passed to
		// createBitmap above smooths the rotation.
		canvas.drawBitmap(mutableBitmap, new Rect(0, 0, mutableBitmap.getWidth(),
				mutableBitmap.getHeight()), new Rect(0, 0, bitmapWidth,
				bitmapHeight), null);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(AppContextHolder.getAppContext().getResources(), argbBitmap);
		this.expandIcon.setImageDrawable(bitmapDrawable);

	}
}
