/*
 * Callbacks of ProHealthDataBackUpManager.backUp, which reports progress 50 and then 100.
 */
package com.vallelia.hama.data.backup;

/**
 * Progress of a backup of the local health data to the server.
 */
public interface IProHealthDataBackUpStateListener {
    void onStart();

    void onProgress(int progress);

    void onSuccess();

    void onFailed();
}
