/*
 * Encrypts a string to Base64 text and back with AES under a key built into the class; both
 * methods share the key and transformation, so each reverses the other.
 */
package com.evsanix.viponetoone.util.encryption;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用应用自己的密钥做 AES，加密发给服务器的手机号和密码。同一明文总得到同一密文（ECB，PKCS5 填充），以 Base64 发送。
 */
public class AES {

    private static final String KEY = "vip1to1-app-key!";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private AES() {
    }

    public static String encrypt(String text) {
        try {
            // A new Cipher on each call, since a Cipher object holds state and is not thread-safe.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
            return Base64.encode(cipher.doFinal(text.getBytes(UTF_8)));
        } catch (Exception e) {
            // Any failure, including null text, surfaces as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns "" for text that is not a cipher text of this key.
     */
    public static String decrypt(String cipherText) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(cipherText)), UTF_8);
        } catch (Exception e) {
            // Also returned for null input or bad Base64, and indistinguishable from decrypting an
            // encrypted empty string.
            return "";
        }
    }
}
