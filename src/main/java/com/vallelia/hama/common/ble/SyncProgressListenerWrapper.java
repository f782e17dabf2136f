/*
 * Logs each sync progress, success and failure event through DebugLog and does nothing else, so a
 * subclass overrides only the events it needs.
 */
package com.vallelia.hama.common.ble;

import com.vallelia.ble.business.sync.ISyncProgressListener;
import com.vallelia.hama.util.DebugLog;

/**
 * Sync progress that only logs: DeviceSynchPresenter overrides it to tell its listeners.
 */
public class SyncProgressListenerWrapper implements ISyncProgressListener {
    @Override
    public void onProgress(int progress) {
        // The progress value is logged exactly as the SDK passes it, with no range check.
        DebugLog.d("sync onProgress " + progress);
    }

    @Override
    public void onSuccess() {
        DebugLog.d("sync onSuccess");
    }

    @Override
    public void onFailed() {
        DebugLog.d("sync onFailed");
    }
}
