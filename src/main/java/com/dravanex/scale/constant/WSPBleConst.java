/*
 * Holds the GATT service and characteristic UUID strings the scale link uses, grouped by service.
 * Each is a 16-bit value placed in the Bluetooth base UUID 0000xxxx-0000-1000-8000-00805f9b34fb.
 */
package com.dravanex.scale.constant;

public interface WSPBleConst {


    /**
     * 0x181D, 0x181B, 0x181C, 0x180A and 0x1805 are the Bluetooth SIG Weight Scale, Body
     * Composition, User Data, Device Information and Current Time services.
     */
    String UUID_WEIGHT_SERVICES = "0000181d-0000-1000-8000-00805f9b34fb";
    String UUID_BODY_SERVICES = "0000181b-0000-1000-8000-00805f9b34fb";
    String UUID_USER_SERVICES = "0000181c-0000-1000-8000-00805f9b34fb";
    String UUID_SN_SERVICES = "0000180a-0000-1000-8000-00805f9b34fb";
    String UUID_TIME_SERVICES = "00001805-0000-1000-8000-00805f9b34fb";


    /**
     * 0x2A9D is the standard Weight Measurement characteristic and 0x2A9E is Weight Scale Feature.
     */
    String UUID_WEIGHT_NOTIFY = "00002a9d-0000-1000-8000-00805f9b34fb";
    String UUID_WEIGHT_READ = "00002a9e-0000-1000-8000-00805f9b34fb";

    String UUID_BODY_NOTIFY = "00002a9c-0000-1000-8000-00805f9b34fb";
    String UUID_BODY_READ = "00002a9b-0000-1000-8000-00805f9b34fb";

    /**
     * 0x2A9F is the User Data service's User Control Point.
     */
    String UUID_USER_WRITE_READ = "00002a9f-0000-1000-8000-00805f9b34fb";
    String UUID_USER_ALGORITHM_UPDATE = "00002aff-0000-1000-8000-00805f9b34fb";
    String UUID_USER_AGE_UPDATE = "00002a80-0000-1000-8000-00805f9b34fb";
    String UUID_USER_BIRTHDAY_UPDATE = "00002a85-0000-1000-8000-00805f9b34fb";
    String UUID_USER_GRAND_UPDATE = "00002a8c-0000-1000-8000-00805f9b34fb";
    String UUID_USER_HEIGHT_UPDATE = "00002a8e-0000-1000-8000-00805f9b34fb";

    String UUID_WIFI_READ = "0000fff1-0000-1000-8000-00805f9b34fb";
    String UUID_WIFI_WRITE = "0000fff2-0000-1000-8000-00805f9b34fb";

    String UUID_SN_READ = "00002a25-0000-1000-8000-00805f9b34fb";
    String UUID_USER_DEFINED_WRITE = "0000ffe2-0000-1000-8000-00805f9b34fb";
    String UUID_USER_DEFINED_READ = "0000ffe1-0000-1000-8000-00805f9b34fb";
    String UUID_TIME_WRITE_READ = "00002a2b-0000-1000-8000-00805f9b34fb";

}
