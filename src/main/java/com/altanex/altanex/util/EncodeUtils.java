/*
 * Turns a string into lowercase hexadecimal of its bytes in the platform default charset, two
 * digits per byte; for example, "Ab" becomes "4162".
 */
package com.altanex.altanex.util;

/**
 * 字符串加密工具类
 */
public class EncodeUtils {

    /**
     * 加密字符串
     * @param content
     * @return
     */
    public static String encode(String content) {
        byte[] digestByte = content.getBytes();
        String digest = toHex(digestByte);
        return digest;
    }

    public static String encodeUpperCase(String content) {
        // Uppercases before encoding, so "ab" and "AB" both give "4142".
        byte[] digestByte = content.toUpperCase().getBytes();
        String digest = toHex(digestByte);
        return digest;

    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
