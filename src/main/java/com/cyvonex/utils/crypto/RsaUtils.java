/*
 * Encrypts bytes with an RSA public key supplied as Base64 text of X.509-encoded key bytes, using
 * PKCS#1 v1.5 padding. The key string is first decoded and parsed by parsePublicKey. Each cipher
 * or parsing exception that is caught is logged and leaves the result null instead of propagating.
 */
package com.cyvonex.utils.crypto;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaUtils {

    private RsaUtils() {
    }

    /**
     * Returns null when any caught exception occurs. With PKCS#1 padding the input can be at most
     * the modulus length minus 11 bytes, for example 245 bytes for a 2048-bit key; longer input
     * fails in doFinal and yields null.
     */
    public static byte[] encryptByPublicKey(byte[] src, String publicKey) {
        // 得到公钥
        PublicKey kp = parsePublicKey(publicKey);
        byte[] result = null;
        try {
            // 加密
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, kp);
            // A single doFinal call encrypts one RSA block, with no chunking of longer input.
            result = c.doFinal(src);
        } catch (NoSuchAlgorithmException e) {
            Log.e("RSAUtils", "encryptByPublicKey", e);
        } catch (NoSuchPaddingException e) {
            Log.e("RSAUtils", "encryptByPublicKey", e);
        } catch (InvalidKeyException e) {
            Log.e("RSAUtils", "encryptByPublicKey", e);
        } catch (BadPaddingException e) {
            Log.e("RSAUtils", "encryptByPublicKey", e);
        } catch (IllegalBlockSizeException e) {
            Log.e("RSAUtils", "encryptByPublicKey", e);
        }

        return result;
    }


    /**
     * 得到公钥
     *
     * @param key 密钥字符串（经过base64编码）
     */
    private static PublicKey parsePublicKey(String key) {
        // Returns null for null or empty text, for text that Base64 cannot decode, and for bytes
        // that are not a valid X.509 public key spec.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // 通过X509编码的Key指令获得公钥对象
        KeyFactory keyFactory = null;
        // 解密由base64编码的公钥,并构造X509EncodedKeySpec对象
        byte[] keyBytes = null;
        try {
            // Base64 uses only ASCII characters, so encoding the string with the platform charset
            // gives the same bytes as ASCII would.
            keyBytes = Base64.decode(key.getBytes(), Base64.DEFAULT);
            new String(keyBytes);
        } catch (IllegalArgumentException e) {
            Log.e("RSAUtils", "getPublicRSAKey: IllegalArgumentException", e);
        }
        if (keyBytes == null) {
            return null;
        }
        // X509EncodedKeySpec expects DER-encoded SubjectPublicKeyInfo, the usual form of an
        // exported RSA public key.
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        try {
            keyFactory = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            Log.e("RSAUtils", "getPublicRSAKey: NoSuchAlgorithmException", e);
            return null;
        }
        PublicKey publicKey = null;
        try {
            publicKey = keyFactory.generatePublic(x509KeySpec);
        } catch (InvalidKeySpecException e) {
            Log.e("RSAUtils", "getPublicRSAKey: InvalidKeySpecException", e);
        }
        // 返回生成的公钥
        return publicKey;
    }
}
