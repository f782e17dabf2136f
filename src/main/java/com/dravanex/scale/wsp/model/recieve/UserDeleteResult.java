/*
 * Carries a WSP scale's reply to deleting one user across Parcel boundaries: the numeric result
 * code and the slot index it concerns. writeToParcel writes the two ints and the Parcel
 * constructor reads them in the same order, so the order in both must change together.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A WSP scale's answer to deleting a user; result 1 is success.
 */
public class UserDeleteResult implements Parcelable {
    private int deleteResult;
    private int userIndex;

    public UserDeleteResult() {
    }

    protected UserDeleteResult(Parcel in) {
        // Reads in the order writeToParcel writes: the result first, then the index.
        deleteResult = in.readInt();
        userIndex = in.readInt();
    }

    public int getDeleteResult() {
        return deleteResult;
    }

    public void setDeleteResult(int deleteResult) {
        this.deleteResult = deleteResult;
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
        dest.writeInt(deleteResult);
        dest.writeInt(userIndex);
    }

    public static final Creator<UserDeleteResult> CREATOR = new Creator<UserDeleteResult>() {
        @Override
        public UserDeleteResult createFromParcel(Parcel in) {
            return new UserDeleteResult(in);
        }

        @Override
        public UserDeleteResult[] newArray(int size) {
            return new UserDeleteResult[size];
        }
    };
}
