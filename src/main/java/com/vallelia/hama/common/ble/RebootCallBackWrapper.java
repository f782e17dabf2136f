/*
 * Relays one reboot result from the watch library to the device settings view and logs both
 * outcomes.
 */
package com.vallelia.hama.common.ble;

import com.vallelia.ble.callback.RebootCallBack;
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.util.DebugLog;

/**
 * Hands the watch's answer to a reboot command to the view: success(true) or error.
 */
public class RebootCallBackWrapper implements RebootCallBack.ICallBack {
    private IDeviceSetView view;

    public RebootCallBackWrapper(IDeviceSetView view) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        DebugLog.d("reboot onSuccess");
        // With a null view the result is only logged.
        if (view != null) {
            view.success(true);
        }
    }

    @Override
    public void onFailed() {
        DebugLog.d("reboot onFailed");
        if (view != null) {
            view.error(new Exception("reboot failed"));
        }
    }
}
