/*
 * Callbacks for a screen following the watch: sync start, progress and result, live data, link
 * changes and a link timeout.
 */
package com.vallelia.hama.common.ble;

import com.vallelia.ble.protocol.model.LiveData;
import com.vallelia.hama.base.IBaseView;

/**
 * A screen that shows the watch's sync, live data and link state (MainDataPresenter's view).
 */
public interface IDeviceSynchView extends IBaseView {
    void synchStart();

    void synchProgress(int progress);

    void synchComplete(boolean success);

    void getLive(LiveData liveData);

    void bleStateChange(boolean connected);

    void connectTimeout();
}
