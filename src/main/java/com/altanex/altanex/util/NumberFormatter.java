/*
 * Formats percentage values as text with at most one decimal and a percent sign.
 */
package com.altanex.altanex.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 数字格式化
 */
public class NumberFormatter {

    /** 百分比数值(如 42.46)格式化为一位小数的百分比文字, 如 "42.5%" */
    public static String formatPercent(float percent) {
        // Locale.US fixes the decimal separator to a period whatever the device locale, and the
        // pattern drops a zero decimal, so 42.0 prints as 42%.
        return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(percent) + "%";
    }
}
