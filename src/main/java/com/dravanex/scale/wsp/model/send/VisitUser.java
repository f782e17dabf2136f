/*
 * Pairs a user slot index on a WSP scale with its key, the two values that visit and delete
 * commands need. The pair crosses Parcel boundaries as two ints.
 */
package com.dravanex.scale.wsp.model.send;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user slot on a WSP scale and its secret, for visit and delete commands.
 */
public class VisitUser implements Parcelable {
    private int userIndex;
    private int key;

    public VisitUser() {
    }

    protected VisitUser(Parcel in) {
        userIndex = in.readInt();
        key = in.readInt();
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The index goes first and the key second; the Parcel constructor reads them in that
        // order, so both must change together.
        dest.writeInt(userIndex);
        dest.writeInt(key);
    }

    public static final Creator<VisitUser> CREATOR = new Creator<VisitUser>() {
        @Override
        public VisitUser createFromParcel(Parcel in) {
            return new VisitUser(in);
        }

        @Override
        public VisitUser[] newArray(int size) {
            return new VisitUser[size];
        }
    };
}
