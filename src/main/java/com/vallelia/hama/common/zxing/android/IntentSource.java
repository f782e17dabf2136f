/*
 * Single-value enum naming the source that started the scanner.
 */
package com.vallelia.hama.common.zxing.android;

/**
 * Who started the scanner: only the app itself (NONE) starts it.
 */
public enum IntentSource {
    NONE
}
