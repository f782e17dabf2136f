/*
 * Mutable holder for twelve int values, with one getter and one setter per field and a toString
 * that prints every field in declaration order; nothing validates or converts the values.
 */
package com.vallelia.hama.common.bean;

public class DeviceReturnLogBean {
    /**
     * Every field starts at 0 until its setter runs, so a value that was never set cannot be told
     * apart from one set to 0.
     */
    private int charging_times;
    private int day;
    private int resultCode;
    private int dev_run_time;
    private int err_flag;
    private int hour;
    private int minute;
    private int month;
    private int ppg_run_time;
    private int second;
    /**
     * Used as spelled here in the accessor names and the toString label, so callers reach it
     * through getVerion and setVerion.
     */
    private int verion;
    private int year;

    public int getCharging_times() {
        return charging_times;
    }

    /**
     * Setters store any int, including negative values, without range checks.
     */
    public void setCharging_times(int charging_times) {
        this.charging_times = charging_times;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getDev_run_time() {
        return dev_run_time;
    }

    public void setDev_run_time(int dev_run_time) {
        this.dev_run_time = dev_run_time;
    }

    public int getErr_flag() {
        return err_flag;
    }

    public void setErr_flag(int err_flag) {
        this.err_flag = err_flag;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getPpg_run_time() {
        return ppg_run_time;
    }

    public void setPpg_run_time(int ppg_run_time) {
        this.ppg_run_time = ppg_run_time;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getVerion() {
        return verion;
    }

    public void setVerion(int verion) {
        this.verion = verion;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Each call builds a new string naming all twelve fields; for example, a bean that was
        // never filled prints every value as 0.
        return "DeviceReturnLogBean{" +
                "charging_times=" + charging_times +
                ", day=" + day +
                ", resultCode=" + resultCode +
                ", dev_run_time=" + dev_run_time +
                ", err_flag=" + err_flag +
                ", hour=" + hour +
                ", minute=" + minute +
                ", month=" + month +
                ", ppg_run_time=" + ppg_run_time +
                ", second=" + second +
                ", verion=" + verion +
                ", year=" + year +
                '}';
    }
}
