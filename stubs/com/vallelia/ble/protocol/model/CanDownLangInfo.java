// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a model the watch reports or the app sends.
package com.vallelia.ble.protocol.model;

import com.vallelia.ble.BleModel;
import java.util.List;

public class CanDownLangInfo extends BleModel {
    public int useLang;
    public int FixedLang;
    public List<LangArray> langArray;

    public static class LangArray extends BleModel {
        public int value;
    }
}
