package com.pgyersdk.util;

import android.content.Context;

/**
 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
 */
public class a_2 {
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int a(Context context, float dpValue) {
		// densityDpi / 160 gives the scale factor, e.g. 480 dpi gives 3.0, so 10 dp becomes 30 px.
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel.
		final float scale = context.getResources().getDisplayMetrics().densityDpi / 160.0f;
		return (int) (dpValue * scale + 0.5f);
	}
}
