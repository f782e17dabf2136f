/*
 * Computes a 16-bit CRC over a prefix of a byte array, one bit at a time with no table.
 */
package com.bradalin.utils;

/**
 * CRC-16/MODBUS (reflected polynomial 0xA001, start 0xFFFF) of LAN message payloads.
 */
public class Crc16Util {
    /**
     * Only the first len bytes are read: len 0 gives 0xFFFF, and a len past the array's end
     * throws. The single byte 0x01 gives 0x807E.
     */
    public static int GetCrc16(byte[] data, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}
