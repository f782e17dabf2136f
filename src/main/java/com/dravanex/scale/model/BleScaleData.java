/*
 * Holds one decoded measurement and moves it between components as a Parcelable, alone or nested
 * in a ScaleMeasuredBean. Every numeric value starts at 0 until a setter fills it, and the
 * measurement time is a Date that may stay null. The parcel constructor and writeToParcel walk the
 * same 25 fields in one fixed order, carrying the time as epoch milliseconds with -1 for a missing
 * date.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Date;

/**
 * One measurement as a decoder reads it: weight in kg, the resistances (the true ones as measured, the
 * other two 0 when the measurement gave no usable impedance) and the body composition a WSP scale sends.
 */
public class BleScaleData implements Parcelable {
    private double weight;
    private Date measureTime;
    private double height;
    private int heightMode;
    private int heartRate;
    private double bmi;
    private double bodyfat;
    private int bmr;
    private double muscle;
    private double muscleMass;
    private double lbm;
    private double water;
    /**
     * The measured pair, kept as they came; resistance50 and resistance500 below are the pair the
     * class comment sets to 0 when the impedance was not usable.
     */
    private int trueResistance50;
    private int trueResistance500;
    private int resistance50;
    private int resistance500;
    private double bone;
    private int visfat;
    private double subfat;
    private double protein;
    private int bodyAge;
    private double score;
    private int bodyShape;
    private double heartIndex;
    private int method;

    public BleScaleData() {
    }

    /**
     * Mirror of writeToParcel: each read must match the type and position of its write, since
     * reading a double where an int was written shifts every later field.
     */
    protected BleScaleData(Parcel in) {
        weight = in.readDouble();
        long measureTimeTime = in.readLong();
        // -1 is the marker writeToParcel stores for a null time, so a Date of exactly -1 ms (one
        // millisecond before the epoch) also comes back as null.
        measureTime = measureTimeTime == -1 ? null : new Date(measureTimeTime);
        height = in.readDouble();
        heightMode = in.readInt();
        heartRate = in.readInt();
        bmi = in.readDouble();
        bodyfat = in.readDouble();
        bmr = in.readInt();
        muscle = in.readDouble();
        muscleMass = in.readDouble();
        lbm = in.readDouble();
        water = in.readDouble();
        trueResistance50 = in.readInt();
        trueResistance500 = in.readInt();
        resistance50 = in.readInt();
        resistance500 = in.readInt();
        bone = in.readDouble();
        visfat = in.readInt();
        subfat = in.readDouble();
        protein = in.readDouble();
        bodyAge = in.readInt();
        score = in.readDouble();
        bodyShape = in.readInt();
        heartIndex = in.readDouble();
        method = in.readInt();
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getHeightMode() {
        return heightMode;
    }

    public void setHeightMode(int heightMode) {
        this.heightMode = heightMode;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public void setMuscleMass(double muscleMass) {
        this.muscleMass = muscleMass;
    }

    public void setLbm(double lbm) {
        this.lbm = lbm;
    }

    public void setWater(double water) {
        this.water = water;
    }

    public int getTrueResistance50() {
        return trueResistance50;
    }

    public void setTrueResistance50(int trueResistance50) {
        this.trueResistance50 = trueResistance50;
    }

    public int getTrueResistance500() {
        return trueResistance500;
    }

    public void setTrueResistance500(int trueResistance500) {
        this.trueResistance500 = trueResistance500;
    }

    public int getResistance50() {
        return resistance50;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public void setBone(double bone) {
        this.bone = bone;
    }

    public void setVisfat(int visfat) {
        this.visfat = visfat;
    }

    public void setSubfat(double subfat) {
        this.subfat = subfat;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public double getHeartIndex() {
        return heartIndex;
    }

    public void setHeartIndex(double heartIndex) {
        this.heartIndex = heartIndex;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the parcel order; ints take 4 bytes and doubles 8, so a type change
        // on either side breaks the reads that follow.
        dest.writeDouble(weight);
        // Epoch milliseconds, with -1 for no time: a Date at 1000 ms writes 1000 and reads back as
        // the same instant, and null writes -1 and reads back as null.
        dest.writeLong(measureTime == null ? -1 : measureTime.getTime());
        dest.writeDouble(height);
        dest.writeInt(heightMode);
        dest.writeInt(heartRate);
        dest.writeDouble(bmi);
        dest.writeDouble(bodyfat);
        dest.writeInt(bmr);
        dest.writeDouble(muscle);
        dest.writeDouble(muscleMass);
        dest.writeDouble(lbm);
        dest.writeDouble(water);
        // The four resistances go as ints in the order true 50, true 500, 50, 500, which the
        // constructor reads in the same order.
        dest.writeInt(trueResistance50);
        dest.writeInt(trueResistance500);
        dest.writeInt(resistance50);
        dest.writeInt(resistance500);
        dest.writeDouble(bone);
        dest.writeInt(visfat);
        dest.writeDouble(subfat);
        dest.writeDouble(protein);
        dest.writeInt(bodyAge);
        dest.writeDouble(score);
        dest.writeInt(bodyShape);
        dest.writeDouble(heartIndex);
        dest.writeInt(method);
    }

    /**
     * Parcel and Intent use this to rebuild instances; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<BleScaleData> CREATOR = new Creator<BleScaleData>() {
        @Override
        public BleScaleData createFromParcel(Parcel in) {
            return new BleScaleData(in);
        }

        @Override
        public BleScaleData[] newArray(int size) {
            return new BleScaleData[size];
        }
    };
}
