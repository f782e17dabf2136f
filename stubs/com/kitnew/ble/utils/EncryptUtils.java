package com.kitnew.ble.utils;

/**
 * Stand-in for the scale maker's EncryptUtils (com.kitnew.ble.utils), the cipher of the scale
 * SDK's licence files, licence server replies and Wi-Fi scale hmacs. Its algorithm and key are not
 * available, so nothing is decrypted: decrypt answers null, which the SDK reads as an invalid
 * licence or hmac and refuses.
 */
public class EncryptUtils {

    public static String decrypt(String data) {
        return null;
    }
}
