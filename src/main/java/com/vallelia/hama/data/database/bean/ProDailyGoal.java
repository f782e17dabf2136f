/*
 * A serializable record of the goals for one day: a step goal, a sleep goal and a weight goal in
 * two forms. The day is held twice, as separate year, month and day fields and as a long date, and
 * nothing here keeps the two in agreement. ProDailyGoalDao builds instances through the all-fields
 * constructor and refreshes them through the setters. goalId stays null until the DAO stores the
 * row and writes back its row id.
 */
package com.vallelia.hama.data.database.bean;

import java.io.Serializable;

/**
 * The daily goals in force on a day.
 */
public class ProDailyGoal implements Serializable {
    /**
     * A null goalId tells ProDailyGoalDao that the goal has not been stored yet; after an insert,
     * the DAO sets it to the new row id.
     */
    public Long goalId;
    public int year;
    public int month;
    public int day;
    public long date;
    public int step;
    public int sleep;
    public float metricWeight;
    public float inchWeight;

    public ProDailyGoal() {
    }

    /**
     * The parameters come in the same order as the table's columns 0 to 8, because
     * ProDailyGoalDao.readEntity passes cursor values by position; swapping two int parameters
     * would still compile but would mix up the fields.
     */
    public ProDailyGoal(Long goalId, int year, int month, int day, long date, int step, int sleep, float metricWeight, float inchWeight) {
        this.goalId = goalId;
        this.year = year;
        this.month = month;
        this.day = day;
        this.date = date;
        this.step = step;
        this.sleep = sleep;
        this.metricWeight = metricWeight;
        this.inchWeight = inchWeight;
    }

    public Long getGoalId() {
        return goalId;
    }

    public void setGoalId(Long goalId) {
        this.goalId = goalId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getSleep() {
        return sleep;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public float getMetricWeight() {
        return metricWeight;
    }

    public void setMetricWeight(float metricWeight) {
        this.metricWeight = metricWeight;
    }

    public float getInchWeight() {
        return inchWeight;
    }

    public void setInchWeight(float inchWeight) {
        this.inchWeight = inchWeight;
    }
}
