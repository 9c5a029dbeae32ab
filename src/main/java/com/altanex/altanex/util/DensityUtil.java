/*
 * Converts dp to pixels with the display density of the Pai9Application instance, rounding to the
 * nearest pixel. dp2px, dpToPx and dipToPx are other names for dip2px.
 */
package com.altanex.altanex.util;

import com.altanex.altanex.Pai9Application;

/**
 * dp 与 px 换算
 */
public class DensityUtil {

    public static float getDensity() {
        return Pai9Application.getInstance().getResources().getDisplayMetrics().density;
    }

    public static int dip2px(float dp) {
        return (int) (dp * getDensity() + 0.5f);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    public static int dipToPx(float dp) {
        return dip2px(dp);
    }
}
