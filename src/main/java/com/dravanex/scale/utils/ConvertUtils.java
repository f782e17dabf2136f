/*
 * Static helpers that turn raw frame bytes into unsigned numbers, ASCII text and hex dumps, and
 * that cut a byte array into chunks.
 */
package com.dravanex.scale.utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Byte conversions for scale frames. Every byte is read unsigned.
 */
public class ConvertUtils {

    public static int byte2Int(byte b) {
        // The mask undoes Java's sign extension: byte -1 gives 255, not -1.
        return b & 0xFF;
    }

    /**
     * Unsigned 16-bit value, high byte first: (0x1B, 0x6A) gives 7018.
     */
    public static int bytes2Int(byte high, byte low) {
        return (high & 0xFF) << 8 | (low & 0xFF);
    }

    /**
     * Unsigned 32-bit value, highest byte first.
     */
    public static long bytes2Long(byte b3, byte b2, byte b1, byte b0) {
        // The cast to long before the top shift keeps results of 0x80000000 and above positive:
        // (0xFF, 0, 0, 0) gives 4278190080 rather than a negative int.
        return (long) (b3 & 0xFF) << 24 | (b2 & 0xFF) << 16 | (b1 & 0xFF) << 8 | (b0 & 0xFF);
    }

    public static int[] bytes2Ints(byte[] bytes) {
        int[] ints = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            ints[i] = bytes[i] & 0xFF;
        }
        return ints;
    }

    public static byte[] strToAscii(String str) {
        // Characters outside ASCII are replaced by '?' through the charset's default replacement;
        // a null string throws NullPointerException.
        return str.getBytes(StandardCharsets.US_ASCII);
    }

    public static String asciiToStr(byte[] bytes) {
        // trim removes every char up to U+0020 at both ends, so zero-byte padding and spaces
        // vanish; bytes above 0x7F decode as U+FFFD.
        return new String(bytes, StandardCharsets.US_ASCII).trim();
    }

    public static String bytesToHexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X ", b & 0xFF));
        }
        // Bytes are joined by single spaces and the trailing space is trimmed: {0x0A, 0xFF} gives
        // "0A FF", and an empty array gives "".
        return sb.toString().trim();
    }

    /**
     * Cuts data into a first chunk of firstLength bytes and further chunks of nextLength bytes; the
     * last chunk may be shorter.
     */
    public static ArrayList<byte[]> splitArray(byte[] data, int firstLength, int nextLength) {
        ArrayList<byte[]> chunks = new ArrayList<>();
        int start = 0;
        int length = firstLength;
        while (start < data.length) {
            int end = Math.min(start + length, data.length);
            chunks.add(Arrays.copyOfRange(data, start, end));
            start = end;
            length = nextLength;
        }
        return chunks;
    }
}
