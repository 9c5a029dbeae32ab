/*
 * Turns server timestamps, given as strings of seconds, into millisecond differences and splits a
 * duration into days, hours, minutes and seconds.
 */
package com.altanex.altanex.util;

/**
 * 时间工具类. 服务器的时间戳是秒数的字符串.
 */
public class TimeUtil {

    /** 当前时间戳(秒) */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /** 秒数字符串转毫秒, 无效值为0 */
    public static long toMillis(String seconds) {
        try {
            // Null, blank or non-numeric text is caught and counts as 0.
            return Long.parseLong(seconds.trim()) * 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 两个时间戳(秒)之间的毫秒数 */
    public static long getMillisBetween(String start, String end) {
        return toMillis(end) - toMillis(start);
    }

    /** 从服务器时间到目标时间剩余的毫秒数 */
    public static long getRemainingMillis(String serverTime, String targetTime) {
        return getMillisBetween(serverTime, targetTime);
    }

    public static long getDays(long millis) {
        return millis / (24 * 3600 * 1000L);
    }

    /** 不足一天的小时数 */
    public static long getHours(long millis) {
        // Example: 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second across these four
        // methods.
        return millis / (3600 * 1000L) % 24;
    }

    /** 不足一小时的分钟数 */
    public static long getMinutes(long millis) {
        return millis / (60 * 1000L) % 60;
    }

    /** 不足一分钟的秒数 */
    public static long getSeconds(long millis) {
        return millis / 1000L % 60;
    }
}
