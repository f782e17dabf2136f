/*
 * Holds one firmware offer from the server and is Serializable, so it can be passed along as a
 * whole object. needUpdate and forceUpdate decide whether the app offers or requires the install.
 * OtaEvent carries it as its data when an update is found. Only id, version and forceUpdate have
 * getters; the other values are read through the public fields.
 */
package com.vallelia.hama.common.bean;

import java.io.Serializable;

/**
 * A firmware version the server offers for the bound watch, and whether it must be installed.
 */
public class DeviceUpdateInfo implements Serializable {
    public int id;
    public int version;
    public String url;
    public String info_ch;
    public String info_en;
    /**
     * needUpdate has no setter here, so it is only written through the public field.
     */
    public boolean needUpdate;
    public boolean forceUpdate;
    public boolean specialUpgrade;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setInfo_ch(String info_ch) {
        this.info_ch = info_ch;
    }

    public void setInfo_en(String info_en) {
        this.info_en = info_en;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setSpecialUpgrade(boolean specialUpgrade) {
        this.specialUpgrade = specialUpgrade;
    }

    /**
     * The log text carries the id, version, url and the three flags, and leaves out both info
     * texts.
     */
    @Override
    public String toString() {
        return "DeviceUpdateInfo{id=" + id + ", version=" + version + ", url=" + url + ", needUpdate=" + needUpdate
                + ", forceUpdate=" + forceUpdate + ", specialUpgrade=" + specialUpgrade + '}';
    }
}
