/*
 * Handles a successful unbind by logging it and removing this instance from BLEManager's unbind
 * callbacks.
 */
package com.vallelia.hama.common.ble;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.callback.UnbindCallBack;
import com.vallelia.hama.util.DebugLog;

/**
 * The unbind result: logs it and unregisters itself (BleSdkWrapper.unbind registered it).
 */
public class UnbindCallBackWrapper implements UnbindCallBack.ICallBack {
    @Override
    public void onSuccess() {
        DebugLog.d("unbind onSuccess");
        // Unregistering here means this instance hears no unbind result after its first success.
        BLEManager.unregisterUnbindCallBack(this);
    }
}
