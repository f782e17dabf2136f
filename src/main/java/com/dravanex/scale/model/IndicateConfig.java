/*
 * An empty Parcelable: writeToParcel writes nothing and the parcel constructor reads nothing, so
 * an instance nested in BleUser round-trips as a fresh empty object and takes no parcel space
 * beyond the class name that writeParcelable adds.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which indicators a WSP bow scale shows. The indicator layout is not in this copy of the SDK.
 */
public class IndicateConfig implements Parcelable {

    public IndicateConfig() {
    }

    protected IndicateConfig(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<IndicateConfig> CREATOR = new Creator<IndicateConfig>() {
        @Override
        public IndicateConfig createFromParcel(Parcel in) {
            return new IndicateConfig(in);
        }

        @Override
        public IndicateConfig[] newArray(int size) {
            return new IndicateConfig[size];
        }
    };
}
