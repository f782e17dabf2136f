/*
 * Wraps a scan's raw advertising bytes after checking that they split into length-prefixed
 * structures. The array is kept as given, not copied, so later changes to it show through
 * getBytes.
 */
package com.dravanex.qnble.scanner;

/**
 * The advertising data of one scan, as length-type-value structures.
 */
public class ScanRecord {
    private final byte[] bytes;

    private ScanRecord(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * Null when the bytes are not a run of AD structures (a length byte, then that many bytes of
     * type and data; a zero length ends the record).
     */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        // Walks one structure at a time. The bytes {2, 1, 6, 0} jump from 0 to 3, hit the zero
        // length and pass. The bytes {5, 1, 2} jump to 6, past the end at 3, and give null. An
        // empty array passes.
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            if (length == 0) {
                break;
            }
            i += length + 1;
        }
        return i > scanRecord.length ? null : new ScanRecord(scanRecord);
    }
}
