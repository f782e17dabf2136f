/*
 * Carries one firmware-update notice. Only type has a getter.
 */
package com.vallelia.hama.common.bean;

/**
 * Firmware-update news posted on EventBus: type -1 none or failed, 0 found, 100 done; data the
 * DeviceUpdateInfo when there is one.
 */
public class OtaEvent {
    private int type;
    /**
     * Has no getter, so the payload is not read through this class.
     */
    private Object data;

    public OtaEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }
}
