/*
 * Has one method, upload, whose only effect is a debug log line through DebugLog.
 */
package com.vallelia.hama.util;

/**
 * Sends the watch's logs after a bind. The cloud API the app uses (HttpClient) has no call for
 * device logs, so upload only notes the request in the log.
 */
public class UploadDeviceLogUtil {

    public void upload() {
        DebugLog.d("device log upload requested; no server call is defined for it");
    }
}
