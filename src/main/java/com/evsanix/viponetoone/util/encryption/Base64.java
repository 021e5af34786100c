package com.evsanix.viponetoone.util.encryption;

import java.nio.charset.Charset;

/**
 * 字节的 Base64 文本，标准字母表，不换行
 */
public class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return new String(android.util.Base64.encode(data, android.util.Base64.NO_WRAP), Charset.forName("US-ASCII"));
    }

    /**
     * Skips characters outside the alphabet; throws IllegalArgumentException only for bad padding
     * or length.
     */
    public static byte[] decode(String text) {
        return android.util.Base64.decode(text.trim(), android.util.Base64.DEFAULT);
    }
}
