/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest out as hex.
 */
package com.evsanix.viponetoone.util.encryption;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串 UTF-8 字节的 MD5，32 位小写十六进制（请求签名、缓存文件名）
 */
public class MD5 {

    private MD5() {
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // The shifted value is masked because bytes are signed: byte 0xA3 is -93, -93 >> 4
                // is -6, and -6 & 0xf is 10, which gives "a3".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
