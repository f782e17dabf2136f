/*
 * Record of a stored measurement, filled either field by field through the package-private setters
 * or in one go by fromScaleData. generateScaleData turns it back into a fresh BleScaleData wrapped
 * in a QNScaleData. Only weight, time, both resistances and heart rate travel through the
 * BleScaleData; the device and user go to the QNScaleData as references.
 */
package com.yolanda.health.qnblesdk.out;

import com.dravanex.scale.model.BleScaleData;

import java.util.Date;

/**
 * A measurement the scale stored (or sent over Wi-Fi) and the user it belongs to, if the scale
 * knew.
 */
public class QNScaleStoreData {
    private QNUser user;
    /**
     * Set separately from user, so it can be true while user is still null.
     */
    private boolean hasUser;
    private QNBleDevice bleDevice;
    private double weight;
    private Date measureTime;
    private int resistance50;
    private int resistance500;
    private int heartRate;

    void setUser(QNUser user) {
        this.user = user;
    }

    void setHasUser(boolean hasUser) {
        this.hasUser = hasUser;
    }

    void setBleDevice(QNBleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    void setWeight(double weight) {
        this.weight = weight;
    }

    void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    /**
     * Copies the device and the five measurement values but leaves user and hasUser untouched, so
     * a user set earlier through setUser survives this call.
     */
    QNScaleStoreData fromScaleData(BleScaleData data, QNBleDevice device) {
        bleDevice = device;
        weight = data.getWeight();
        measureTime = data.getMeasureTime();
        resistance50 = data.getResistance50();
        resistance500 = data.getResistance500();
        heartRate = data.getHeartRate();
        return this;
    }

    public QNUser getUser() {
        return user;
    }

    public double getWeight() {
        return weight;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    /**
     * The measurement as a QNScaleData for this record's device and user.
     */
    public QNScaleData generateScaleData() {
        // A new BleScaleData on each call, so changing the returned data never alters this
        // record's fields.
        BleScaleData data = new BleScaleData();
        data.setWeight(weight);
        data.setMeasureTime(measureTime);
        data.setResistance50(resistance50);
        data.setResistance500(resistance500);
        data.setHeartRate(heartRate);
        // user is whatever setUser last stored, null if it was never called, and is passed on
        // unchanged.
        return new QNScaleData().convertData(bleDevice, data, user);
    }
}
