/*
 * Encrypts a string with RSA using an embedded public key string, delegating to RsaUtils, and
 * offers a lazily created shared instance.
 */
package com.cyvonex.guide.account;

import android.text.TextUtils;
import android.util.Log;

import com.cyvonex.utils.crypto.RsaUtils;

import java.io.UnsupportedEncodingException;

public class RsaEncryptor {
    private final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXlJAi1h4VOiCvJPCa0zhb+17CyYSw3qYGnIh9ZdzvN7RJzQZrm1ebMuSFyhVYW4ZKzfS2scAlzKmz4kjs3G2d9M43KkO/tQoLJonbUGKf+gewfZwCjUm8I+ZMf5fGipCU8UGfbOrmJjiwUwX0wP8dtCVDTIhBBmN5crfm7qQkDwIDAQAB";

    private static RsaEncryptor instance;

    public RsaEncryptor() {

    }

    /**
     * Creates the shared instance on first use, checking again inside the lock so that concurrent
     * first calls build it only once. The public constructor still allows other instances.
     */
    public static RsaEncryptor getInstance() {
        if (instance == null) {
            synchronized (RsaEncryptor.class) {
                if (instance == null) {
                    instance = new RsaEncryptor();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for null or empty input, and also when UTF-8 encoding fails, which is logged.
     * Otherwise it returns RsaUtils' result for the UTF-8 bytes, so callers must handle null.
     */
    public byte[] encrypt(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                return RsaUtils.encryptByPublicKey(data.getBytes("UTF-8"), publicKey);
            } catch (UnsupportedEncodingException e) {
                Log.e("AccountEncryed ", "login: UnsupportedEncodingException", e);
            }
        }
        return null;
    }

}
