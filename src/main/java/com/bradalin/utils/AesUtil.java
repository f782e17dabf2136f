/*
 * Encrypts and decrypts whole byte arrays with AES, building a fresh cipher on every call so no
 * cipher state is shared between calls or threads. The key length picks AES-128, -192 or -256, and
 * any other length makes init throw InvalidKeyException.
 */
package com.bradalin.utils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS#5 padding) of LAN frames with a device's key of 16, 24 or 32 bytes.
 */
public class AesUtil {
    public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        // Output is padded to the next multiple of 16, so 20 bytes in give 32 out, and exactly 16
        // bytes in also give 32.
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        // Input that is not a multiple of 16, or whose padding does not check, throws a
        // GeneralSecurityException subclass.
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data);
    }

    private static Cipher cipher(int mode, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
