/*
 * Carries a scale's identity and connect settings between components as a Parcelable, so it can
 * ride in the intent extras that ScaleBroadcastService.start and ScaleWspBleService.start put. The
 * parcel constructor and writeToParcel must walk the fields in the same order, with booleans as
 * single bytes and the Wi-Fi info as a nested Parcelable that may be null.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The scale a connection is made to: its address, model, category (100 Bluetooth, 120/121 broadcast,
 * 124 Bluetooth and broadcast, 130 Wi-Fi, 131 WSP) and the settings the connect call gives it.
 */
public class BleScale implements Parcelable {
    private int algorithm;
    private String mac;
    /**
     * Kept as the caller sets it; no range check is made here, so a code outside the listed ones
     * passes through unchanged.
     */
    private int scaleCategory;
    private String modelId;
    private boolean resistanceDisrupt;
    private boolean supportBow;
    private boolean readSN;
    private String longitude;
    private String latitude;
    private WSPWiFIInfo wspWiFIInfo;

    public BleScale() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field means
     * changing both, or every later field is read from the wrong place.
     */
    protected BleScale(Parcel in) {
        algorithm = in.readInt();
        mac = in.readString();
        scaleCategory = in.readInt();
        modelId = in.readString();
        // Any byte other than 0 reads as true, matching the 1 or 0 that writeToParcel stores.
        resistanceDisrupt = in.readByte() != 0;
        supportBow = in.readByte() != 0;
        readSN = in.readByte() != 0;
        longitude = in.readString();
        latitude = in.readString();
        // The WSPWiFIInfo class loader lets the nested object be rebuilt; a null written on the
        // other side comes back as null.
        wspWiFIInfo = in.readParcelable(WSPWiFIInfo.class.getClassLoader());
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getScaleCategory() {
        return scaleCategory;
    }

    public void setScaleCategory(int scaleCategory) {
        this.scaleCategory = scaleCategory;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public boolean isResistanceDisrupt() {
        return resistanceDisrupt;
    }

    public void setResistanceDisrupt(boolean resistanceDisrupt) {
        this.resistanceDisrupt = resistanceDisrupt;
    }

    public boolean isSupportBow() {
        return supportBow;
    }

    public void setSupportBow(boolean supportBow) {
        this.supportBow = supportBow;
    }

    public boolean isReadSN() {
        return readSN;
    }

    public void setReadSN(boolean readSN) {
        this.readSN = readSN;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public WSPWiFIInfo getWspWiFIInfo() {
        return wspWiFIInfo;
    }

    public void setWspWiFIInfo(WSPWiFIInfo wspWiFIInfo) {
        this.wspWiFIInfo = wspWiFIInfo;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(algorithm);
        dest.writeString(mac);
        dest.writeInt(scaleCategory);
        dest.writeString(modelId);
        dest.writeByte((byte) (resistanceDisrupt ? 1 : 0));
        dest.writeByte((byte) (supportBow ? 1 : 0));
        dest.writeByte((byte) (readSN ? 1 : 0));
        dest.writeString(longitude);
        dest.writeString(latitude);
        // flags are passed through unchanged to the nested WSPWiFIInfo.
        dest.writeParcelable(wspWiFIInfo, flags);
    }

    /**
     * Parcel and Intent use this to rebuild instances; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<BleScale> CREATOR = new Creator<BleScale>() {
        @Override
        public BleScale createFromParcel(Parcel in) {
            return new BleScale(in);
        }

        @Override
        public BleScale[] newArray(int size) {
            return new BleScale[size];
        }
    };
}
