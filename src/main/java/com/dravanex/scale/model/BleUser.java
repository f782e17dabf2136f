/*
 * Describes the person being measured and moves as a Parcelable, alone in an intent extra or
 * nested in a ScaleMeasuredBean. Birthday is carried as epoch milliseconds with -1 for none, the
 * booleans as single bytes and the indicator settings as a nested Parcelable. calcAge derives the
 * age from the birthday and the device clock on each call, so two calls made on either side of a
 * birthday give different results.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Calendar;
import java.util.Date;

/**
 * The user as the scale sees it. Gender is 1 for male and 0 for female; userIndex and userKey are the
 * user's slot and secret on a WSP scale (-1 while it has none).
 */
public class BleUser implements Parcelable {
    /**
     * A new BleUser starts at 0 for both index and key, not at the -1 the class comment uses for
     * none, until a setter or a parcel gives them a value.
     */
    private int userIndex;
    private int userKey;
    private Date birthday;
    private int algorithm;
    private int athleteType;
    private int height;
    private int gender;
    private String userId;
    private double clothesWeight;
    private boolean visitorMode;
    private boolean needSyncUserInfo;
    /**
     * No setter exists, so an instance from the no-arg constructor holds null here, and a
     * parcelled copy carries whatever the source held.
     */
    private IndicateConfig indicateConfig;

    public BleUser() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one side must be
     * made on the other.
     */
    protected BleUser(Parcel in) {
        userIndex = in.readInt();
        userKey = in.readInt();
        long birthdayTime = in.readLong();
        // -1 is the marker for a null birthday, so a birthday of exactly -1 ms before the epoch
        // also comes back as null.
        birthday = birthdayTime == -1 ? null : new Date(birthdayTime);
        algorithm = in.readInt();
        athleteType = in.readInt();
        height = in.readInt();
        gender = in.readInt();
        userId = in.readString();
        clothesWeight = in.readDouble();
        visitorMode = in.readByte() != 0;
        needSyncUserInfo = in.readByte() != 0;
        indicateConfig = in.readParcelable(IndicateConfig.class.getClassLoader());
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getUserKey() {
        return userKey;
    }

    public void setUserKey(int userKey) {
        this.userKey = userKey;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public void setAthleteType(int athleteType) {
        this.athleteType = athleteType;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

    public void setClothesWeight(double clothesWeight) {
        this.clothesWeight = clothesWeight;
    }

    public boolean isVisitorMode() {
        return visitorMode;
    }

    public void setVisitorMode(boolean visitorMode) {
        this.visitorMode = visitorMode;
    }

    public boolean isNeedSyncUserInfo() {
        return needSyncUserInfo;
    }

    public void setNeedSyncUserInfo(boolean needSyncUserInfo) {
        this.needSyncUserInfo = needSyncUserInfo;
    }

    public IndicateConfig getIndicateConfig() {
        return indicateConfig;
    }

    /**
     * Age in whole years on today's date; 0 without a birthday.
     */
    public int calcAge() {
        if (birthday == null) {
            return 0;
        }
        // Calendar.getInstance uses the device's default time zone, so the day boundary used for
        // the comparison follows that setting.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // Year difference first, then one less if this year's birthday has not come yet: born on
        // day 200 of 1990 and checked on day 150 of 2024 gives 34 - 1 = 33, while on day 250 it
        // gives 34.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userIndex);
        dest.writeInt(userKey);
        // Same -1 marker for a missing birthday as the parcel constructor expects.
        dest.writeLong(birthday == null ? -1 : birthday.getTime());
        dest.writeInt(algorithm);
        dest.writeInt(athleteType);
        dest.writeInt(height);
        dest.writeInt(gender);
        dest.writeString(userId);
        dest.writeDouble(clothesWeight);
        dest.writeByte((byte) (visitorMode ? 1 : 0));
        dest.writeByte((byte) (needSyncUserInfo ? 1 : 0));
        // flags are passed through to the nested IndicateConfig; a null config is written so that
        // it reads back as null.
        dest.writeParcelable(indicateConfig, flags);
    }

    /**
     * Parcel and Intent use this to rebuild instances; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<BleUser> CREATOR = new Creator<BleUser>() {
        @Override
        public BleUser createFromParcel(Parcel in) {
            return new BleUser(in);
        }

        @Override
        public BleUser[] newArray(int size) {
            return new BleUser[size];
        }
    };
}
