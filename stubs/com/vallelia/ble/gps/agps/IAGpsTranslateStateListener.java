// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the stages of an
// AGPS file sent to the watch, the same as those of any file sent.
package com.vallelia.ble.gps.agps;

import com.vallelia.ble.file.transfer.IFileTransferListener;

public interface IAGpsTranslateStateListener extends IFileTransferListener {
}
