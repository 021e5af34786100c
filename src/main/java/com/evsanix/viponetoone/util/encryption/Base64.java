package com.evsanix.viponetoone.util.encryption;

import java.nio.charset.Charset;

/**
 * 字节的 Base64 文本，标准字母表，不换行
 */
public class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return new String(java.util.Base64.getEncoder().encode(data), Charset.forName("US-ASCII"));
    }

    /**
     * Throws IllegalArgumentException for text that is not Base64.
     */
    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text.trim());
    }
}
