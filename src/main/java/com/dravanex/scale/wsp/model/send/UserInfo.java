/*
 * Carries the profile a WSP scale keeps for one user slot across Parcel boundaries: index, key,
 * birthday, height, gender, athlete type and algorithm. WspUtils fills one from a BleUser.
 * writeToParcel writes six ints and one long in a fixed order, and the Parcel constructor reads
 * them back in that same order. A new field must go at the same position in both.
 */
package com.dravanex.scale.wsp.model.send;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Date;

/**
 * The user data a WSP scale keeps for one slot.
 */
public class UserInfo implements Parcelable {
    private int userIndex;
    private int userKey;
    private Date birthday;
    private int height;
    private int gender;
    private int athleteType;
    private int algorithm;

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        userIndex = in.readInt();
        userKey = in.readInt();
        // The birthday travels as epoch milliseconds; -1 stands for a null birthday.
        long birthdayTime = in.readLong();
        birthday = birthdayTime == -1 ? null : new Date(birthdayTime);
        height = in.readInt();
        gender = in.readInt();
        athleteType = in.readInt();
        algorithm = in.readInt();
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setUserKey(int userKey) {
        this.userKey = userKey;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAthleteType(int athleteType) {
        this.athleteType = athleteType;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userIndex);
        dest.writeInt(userKey);
        // Writes -1 instead of a time when no birthday is set, which the Parcel constructor turns
        // back into null.
        dest.writeLong(birthday == null ? -1 : birthday.getTime());
        dest.writeInt(height);
        dest.writeInt(gender);
        dest.writeInt(athleteType);
        dest.writeInt(algorithm);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
