/*
 * Holds the time to set on a WSP scale and passes it across Parcel boundaries as epoch
 * milliseconds. The no-argument constructor captures the current moment. An instance made now and
 * sent later therefore carries its creation time, not the sending time.
 */
package com.dravanex.scale.wsp.model.send;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Date;

/**
 * The time to set on a WSP scale.
 */
public class SyncTime implements Parcelable {
    private Date date;

    public SyncTime() {
        date = new Date();
    }

    protected SyncTime(Parcel in) {
        long dateTime = in.readLong();
        // -1 is the marker that writeToParcel writes for a null date.
        date = dateTime == -1 ? null : new Date(dateTime);
    }

    public Date getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(date == null ? -1 : date.getTime());
    }

    public static final Creator<SyncTime> CREATOR = new Creator<SyncTime>() {
        @Override
        public SyncTime createFromParcel(Parcel in) {
            return new SyncTime(in);
        }

        @Override
        public SyncTime[] newArray(int size) {
            return new SyncTime[size];
        }
    };
}
