/*
 * Encrypts a text with a key string in one static call: encrypt hashes the key, runs the cipher
 * and Base64-encodes the result, with utf8 turning both key and text into bytes.
 */
package com.altanex.altanex.crypto.aes;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密请求参数: AES/CBC/PKCS5Padding, 密钥是 key 字符串(UTF-8)的 MD5 (16 字节), IV 与密钥相同,
 * 结果是密文的 Base64 (不换行).
 */
public class AesCipher {

    public static String encrypt(String key, String plainText) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // MD5 always gives 16 bytes, so any key string, however long, yields an AES-128 key.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(utf8(key));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        // PKCS5 padding rounds up to the next 16 bytes: a 20-byte text gives 32 bytes, which
        // Base64 turns into 44 characters; an empty text gives 16 bytes and 24 characters.
        return Base64.encodeToString(cipher.doFinal(utf8(plainText)), Base64.NO_WRAP);
    }

    private static byte[] utf8(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
