/*
 * Gives every watch-face callback an empty default so a listener overrides only the answer it
 * expects. Plate files, set, current plate, delete and screen info are otherwise dropped without
 * logging.
 */
package com.vallelia.hama.common.ble;

import com.vallelia.ble.watch.custom.callback.WatchPlateCallBack;
import com.vallelia.ble.watch.custom.model.WatchPlateFileInfo;
import com.vallelia.ble.watch.custom.model.WatchPlateScreenInfo;

/**
 * Watch-face answers with empty bodies: subclasses override the ones they wait for.
 */
public class IOperateCallBackWrapper implements WatchPlateCallBack.IOperateCallBack {
    @Override
    public void onGetPlateFileInfo(WatchPlateFileInfo info) {
    }

    @Override
    public void onSetPlate(boolean success) {
    }

    @Override
    public void onGetCurrentPlate(String plate) {
    }

    @Override
    public void onDeletePlate(boolean success) {
    }

    @Override
    public void onGetScreenInfo(WatchPlateScreenInfo info) {
    }
}
