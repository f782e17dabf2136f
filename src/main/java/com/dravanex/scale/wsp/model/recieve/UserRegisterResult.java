/*
 * Carries a WSP scale's reply to registering a user across Parcel boundaries: a success flag, the
 * slot index it assigned and a user id string. writeToParcel writes a byte, an int and a string,
 * and the Parcel constructor must read them in exactly that order. CREATOR builds instances
 * through that constructor.
 */
package com.dravanex.scale.wsp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A WSP scale's answer to registering a user: on success the slot it gave the user.
 */
public class UserRegisterResult implements Parcelable {
    private boolean success;
    private int userIndex;
    private String userId;

    public UserRegisterResult() {
    }

    protected UserRegisterResult(Parcel in) {
        // The boolean travels as a byte, 1 or 0 from writeToParcel; any nonzero byte reads as
        // true.
        success = in.readByte() != 0;
        userIndex = in.readInt();
        // A null userId written by writeString comes back as null here.
        userId = in.readString();
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(userIndex);
        dest.writeString(userId);
    }

    public static final Creator<UserRegisterResult> CREATOR = new Creator<UserRegisterResult>() {
        @Override
        public UserRegisterResult createFromParcel(Parcel in) {
            return new UserRegisterResult(in);
        }

        @Override
        public UserRegisterResult[] newArray(int size) {
            return new UserRegisterResult[size];
        }
    };
}
