/*
 * Holds one user's profile and converts it both ways for the scale: toBleUser maps the gender to 1
 * or 0 and gets the algorithm from shape and goal through AlgorithmUtils.matchAlgorithm, while
 * applyBleUser and fromBleUser read a BleUser back. Shape, goal and indicateConfig never go into a
 * BleUser, so reading one back keeps this object's earlier values for them.
 */
package com.yolanda.health.qnblesdk.out;

import com.dravanex.scale.model.BleUser;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;
import com.yolanda.health.qnblesdk.utils.AlgorithmUtils;

import java.util.Date;

/**
 * The user a measurement belongs to, as QNBleApi.buildUser makes it. Gender is "male" or
 * "female"; index and secret are the user's slot and key on a WSP scale.
 */
public class QNUser {
    private String userId;
    private int height;
    private String gender;
    private Date birthDay;
    private int athleteType;
    /**
     * These defaults hold only for a user that never went through init; with both at NONE,
     * matchAlgorithm gives 0.
     */
    private UserShape userShape = UserShape.SHAPE_NONE;
    private UserGoal userGoal = UserGoal.GOAL_NONE;
    private double clothesWeight;
    private int index;
    private int secret;
    private QNIndicateConfig indicateConfig;

    /**
     * Sets every field from the arguments, null shape or goal included (replacing the defaults),
     * and returns this for chaining.
     */
    QNUser init(String userId, int height, String gender, Date birthDay, int athleteType, UserShape userShape,
                UserGoal userGoal, double clothesWeight, int index, int secret, QNIndicateConfig indicateConfig) {
        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthDay = birthDay;
        this.athleteType = athleteType;
        this.userShape = userShape;
        this.userGoal = userGoal;
        this.clothesWeight = clothesWeight;
        this.index = index;
        this.secret = secret;
        this.indicateConfig = indicateConfig;
        return this;
    }

    /**
     * The scale's view of the user (gender 1 male, 0 female); null for any other gender.
     */
    BleUser toBleUser(QNUser user) {
        // All values are read from the user argument, not from this instance. The gender test is
        // case-sensitive, so "Male" or null returns null before any BleUser is built.
        int bleGender;
        if ("male".equals(user.gender)) {
            bleGender = 1;
        } else if ("female".equals(user.gender)) {
            bleGender = 0;
        } else {
            return null;
        }
        BleUser bleUser = new BleUser();
        bleUser.setUserId(user.userId);
        bleUser.setHeight(user.height);
        bleUser.setGender(bleGender);
        bleUser.setBirthday(user.birthDay);
        bleUser.setAthleteType(user.athleteType);
        bleUser.setClothesWeight(user.clothesWeight);
        bleUser.setUserIndex(user.index);
        bleUser.setUserKey(user.secret);
        // Example: SHAPE_NONE with GOAL_NONE gives 0, any other pair gives -1, and the BleUser
        // takes that number as it is.
        bleUser.setAlgorithm(AlgorithmUtils.matchAlgorithm(user.userShape, user.userGoal));
        return bleUser;
    }

    void applyBleUser(BleUser bleUser) {
        userId = bleUser.getUserId();
        height = bleUser.getHeight();
        // Any code other than 1 becomes "female", so a gender code that toBleUser could not have
        // produced is still accepted here.
        gender = bleUser.getGender() == 1 ? "male" : "female";
        birthDay = bleUser.getBirthday();
        athleteType = bleUser.getAthleteType();
        clothesWeight = bleUser.getClothesWeight();
        index = bleUser.getUserIndex();
        secret = bleUser.getUserKey();
    }

    /**
     * Fills this instance in place and returns it, so new QNUser().fromBleUser(b) keeps the
     * default NONE shape and goal.
     */
    QNUser fromBleUser(BleUser bleUser) {
        applyBleUser(bleUser);
        return this;
    }

    /**
     * Changes only the slot; secret is left as it was.
     */
    void updateUserIndex(int index) {
        this.index = index;
    }

    public String getUserId() {
        return userId;
    }

    public UserShape getUserShape() {
        return userShape;
    }

    public UserGoal getUserGoal() {
        return userGoal;
    }

    public int getIndex() {
        return index;
    }

    public int getSecret() {
        return secret;
    }
}
