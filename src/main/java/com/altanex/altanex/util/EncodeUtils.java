package com.altanex.altanex.util;

import com.altanex.altanex.common.codec.ByteEncoder;
import com.altanex.altanex.common.codec.StringCodec;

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
        // Hex of the content's bytes, two hex characters per byte, so "ab" gives "6162".
        byte[] digestByte = StringCodec.toBytes(content);
        String digest = ByteEncoder.toHex(digestByte);
        return digest;
    }

    public static String encodeUpperCase(String content) {
        // The text is upper-cased before hex encoding, so "ab" is encoded as the bytes of "AB",
        // which is "4142".
        byte[] digestByte = StringCodec.toText(StringCodec.toBytes(content))
                .toUpperCase().getBytes();
        String digest = ByteEncoder.toHex(digestByte);
        return digest;

    }
}
