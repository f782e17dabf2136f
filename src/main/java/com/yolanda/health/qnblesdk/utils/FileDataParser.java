/*
 * parse ignores its argument and always returns null, so callers must handle a null InitFileData;
 * passing it to InitDataStore.update would throw NullPointerException.
 */
package com.yolanda.health.qnblesdk.utils;

import com.yolanda.health.qnblesdk.model.InitFileData;

/**
 * Reads a decrypted licence. The licence format is not in this copy of the SDK, so no text is
 * taken for a licence and the licence check refuses (ERROR_INIT_FILE).
 */
public class FileDataParser {

    public static InitFileData parse(String data) {
        return null;
    }
}
