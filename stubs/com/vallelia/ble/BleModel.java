// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): base of its data
// models, plain Gson-friendly data that prints as its class name and its fields in JSON.
package com.vallelia.ble;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public abstract class BleModel implements Serializable {
    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    @Override
    public String toString() {
        return getClass().getSimpleName() + GSON.toJson(this);
    }
}
