/*
 * Carries a WSP scale's reply to a user visit across Parcel boundaries: the result code and the
 * slot index it answers. writeToParcel writes both as ints, and the Parcel constructor reads them
 * back in the same order.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A WSP scale's answer to a user visit; result 1 is success, 4 a wrong index, 5 a wrong key.
 */
public class UserVisitResult implements Parcelable {
    private int visitResult;
    private int userIndex;

    public UserVisitResult() {
    }

    protected UserVisitResult(Parcel in) {
        visitResult = in.readInt();
        userIndex = in.readInt();
    }

    /**
     * Returns the raw code as received, so a failure by index (4) and one by key (5) stay distinct
     * from success (1).
     */
    public int getVisitResult() {
        return visitResult;
    }

    public void setVisitResult(int visitResult) {
        this.visitResult = visitResult;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(visitResult);
        dest.writeInt(userIndex);
    }

    public static final Creator<UserVisitResult> CREATOR = new Creator<UserVisitResult>() {
        @Override
        public UserVisitResult createFromParcel(Parcel in) {
            return new UserVisitResult(in);
        }

        @Override
        public UserVisitResult[] newArray(int size) {
            return new UserVisitResult[size];
        }
    };
}
