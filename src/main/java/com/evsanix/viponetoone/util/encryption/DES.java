// Written for the build from its callers (the first commit lacks this class): DES with the app's
// own key, for the password the app keeps after changing or finding it back. The same text
// always gives the same cipher text (ECB, PKCS5 padding), as Base64.
package com.evsanix.viponetoone.util.encryption;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DES {

    private static final String KEY = "vip1to1!";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private DES() {
    }

    public static String encryptDataReversible(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(UTF_8))));
            return Base64.encode(cipher.doFinal(text.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
