// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): the day every health
// record of the watch belongs to.
package com.vallelia.ble.data.manage.database;

import com.vallelia.ble.BleModel;

import java.util.Date;

public class HealthRecord extends BleModel {
    public int year, month, day;
    public Date date;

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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
