/*
 * Reads strings, colors, drawables, dimensions and arrays from the application's resources, so
 * callers need no Context of their own. The unsuffixed methods delegate to the "2" variants, which
 * call Resources directly.
 */
package com.altanex.altanex.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.altanex.altanex.Pai9Application;

/** 资源工具类 */
public class ResourceUtil {

	public static Resources getResources2() {
        return Pai9Application.getInstance().getResources();
    }

	public static String getString2(int resId) {
        // Resource id 0 means no resource; returning "" avoids the Resources.NotFoundException
        // that getString would throw.
        if (resId != 0) {
            return Pai9Application.getInstance().getString(resId);
        }
        return "";
    }

    /**
     * There is no zero check here, so an id of 0 throws; the arguments fill the string's format
     * placeholders.
     */
    public static String getFormattedString(int resId, Object... formatArgs)
    {
        return Pai9Application.getInstance().getResources()
                .getString(resId, formatArgs);
    }

    public static int getDimensionPixelSize2(int resId)
    {
        return Pai9Application.getInstance().getResources().getDimensionPixelSize(resId);
    }

    public static String[] getStringArray2(int resId)
    {
        return Pai9Application.getInstance().getResources().getStringArray(resId);
    }

    public static Drawable getDrawable2(int resId)
    {
        return Pai9Application.getInstance().getResources().getDrawable(resId);
    }

    public static int getColor2(int resId)
    {
        return Pai9Application.getInstance().getResources().getColor(resId);
    }

    public static Context getContext() {
        return Pai9Application.getInstance();
    }

    public static String getString(int resId) {
        return getString2(resId);
    }

    /**
     * A call with only an id resolves to getString(int) above, which keeps the zero check; adding
     * any format argument lands here without it.
     */
    public static String getString(int resId, Object... formatArgs) {
        return getFormattedString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return getColor2(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getDrawable2(resId);
    }

    /** 像素值, 取整 */
    public static int getDimension(int resId) {
        // getDimension returns a float that the cast truncates, while getDimensionPixelSize
        // rounds: 10.7 px gives 10 here and 11 there.
        return (int) getResources2().getDimension(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getDimensionPixelSize2(resId);
    }

    public static String[] getStringArray(int resId) {
        return getStringArray2(resId);
    }
}
