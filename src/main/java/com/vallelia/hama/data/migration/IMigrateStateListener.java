/*
 * Callback for a migration run that carries a progress value and separate success and failure
 * signals.
 */
package com.vallelia.hama.data.migration;

/**
 * Progress of moving the previous app version's data into this one.
 */
public interface IMigrateStateListener {
    void onProgress(int progress);

    void onSuccess();

    void onFailed();
}
