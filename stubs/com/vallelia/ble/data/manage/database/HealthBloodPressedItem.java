// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a health record the watch hands over in a sync.
package com.vallelia.ble.data.manage.database;

public class HealthBloodPressedItem extends HealthRecord {
    public int offset;
    public int sys_blood;
    public int dias_blood;

    public int getOffset() {
        return offset;
    }

    public int getSys_blood() {
        return sys_blood;
    }

    public int getDias_blood() {
        return dias_blood;
    }
}
