package com.lorvero.hm.util.pay.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Signs the order info with the merchant's RSA private key.
 */
public class SignUtils {

    private static final String ALGORITHM = "RSA";

    private static final String SIGN_ALGORITHM = "SHA1WithRSA";

    private static final String CHARSET = "UTF-8";

    /**
     * Signs content with SHA1-with-RSA.
     *
     * @param content    the text to sign
     * @param privateKey the PKCS#8 private key, Base64 encoded
     * @return the signature, Base64 encoded; null when the key or content cannot be used
     */
    public static String sign(String content, String privateKey) {
        try {
            // The key text must be Base64 of PKCS#8 bytes for an RSA key.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec);
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initSign(key);
            // The content is signed as its UTF-8 bytes, so the signature must be verified against
            // the same bytes.
            signature.update(content.getBytes(CHARSET));
            // NO_WRAP keeps the encoded signature on one line, with no line breaks.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
