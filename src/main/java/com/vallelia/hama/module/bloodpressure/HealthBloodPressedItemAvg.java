/*
 * Plain data holder: a date and two int averages, set and read only through its accessors, with no
 * checks or computation. Any rounding of the averages happens where they are produced.
 * IBloodPressView.getWeekAvgData passes lists of it.
 */
package com.vallelia.hama.module.bloodpressure;

import java.util.Date;

/**
 * The average blood pressure of one day.
 */
public class HealthBloodPressedItemAvg {
    private Date date;
    private int sys_blood_avg;
    private int dias_blood_avg;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getSys_blood_avg() {
        return sys_blood_avg;
    }

    public void setSys_blood_avg(int sys_blood_avg) {
        this.sys_blood_avg = sys_blood_avg;
    }

    public int getDias_blood_avg() {
        return dias_blood_avg;
    }

    public void setDias_blood_avg(int dias_blood_avg) {
        this.dias_blood_avg = dias_blood_avg;
    }
}
