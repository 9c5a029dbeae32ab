/*
 * String checks for values that may be null or come from server flags, plus reading a whole stream
 * as UTF-8 text. isEmpty underlies isNotEmpty, isValid and isNumeric, so null always counts as
 * empty.
 */
package com.altanex.altanex.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /** 非空且不是"null" */
    public static boolean isValid(String str) {
        // The literal text null in any letter case also counts as invalid, so "NULL" fails.
        return !isEmpty(str) && !"null".equalsIgnoreCase(str);
    }

    /** 服务器的标志位: "1" 或 "true" 为真 */
    public static boolean isTrue(String flag) {
        // Only exactly "1", or "true" in any letter case, counts as true; null, "yes" and " 1"
        // give false.
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }

    public static boolean isMale(String sex) {
        return "男".equals(sex);
    }

    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit accepts any Unicode digit, while a sign or a decimal point makes
            // the result false, so "-3" and "1.5" are rejected.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPositiveNumber(String str) {
        try {
            // Any parse failure, including null input, yields false; "0" and "-1" parse but are
            // also false.
            return Double.parseDouble(str) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String readText(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder builder = new StringBuilder();
        try {
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, count);
            }
        } finally {
            // Closing the reader in finally also closes the passed stream, even when reading
            // throws.
            reader.close();
        }
        return builder.toString();
    }
}
