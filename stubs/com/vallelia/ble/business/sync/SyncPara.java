// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): what syncAllData
// is asked to do and whom it tells.
package com.vallelia.ble.business.sync;

public class SyncPara {
    public boolean isNeedSyncConfigData;
    public ISyncDataListener iSyncDataListener;
    public ISyncProgressListener iSyncProgressListener;
    public int timeoutMillisecond;
}
