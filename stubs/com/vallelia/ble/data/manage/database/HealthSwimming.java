// Stands in for the watch SDK com.vallelia.ble (the maker's BLE SDK, not served by any registry): a health record the watch hands over in a sync.
package com.vallelia.ble.data.manage.database;

import com.vallelia.ble.BleModel;
import java.util.List;

public class HealthSwimming extends HealthRecord {
    public int hour;
    public int minute;
    public int second;
    public int type;
    public int calories;
    public int distance;
    public int duration;
    public int trips;
    public int averageSWOLF;
    public int totalStrokesNumber;
    public int swimmingPosture;
    public int poolDistance;
    public int confirmDistance;
    public List<SwimmingItem> items;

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

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTrips() {
        return trips;
    }

    public void setTrips(int trips) {
        this.trips = trips;
    }

    public int getAverageSWOLF() {
        return averageSWOLF;
    }

    public void setAverageSWOLF(int averageSWOLF) {
        this.averageSWOLF = averageSWOLF;
    }

    public int getTotalStrokesNumber() {
        return totalStrokesNumber;
    }

    public void setTotalStrokesNumber(int totalStrokesNumber) {
        this.totalStrokesNumber = totalStrokesNumber;
    }

    public int getSwimmingPosture() {
        return swimmingPosture;
    }

    public void setSwimmingPosture(int swimmingPosture) {
        this.swimmingPosture = swimmingPosture;
    }

    public int getPoolDistance() {
        return poolDistance;
    }

    public void setPoolDistance(int poolDistance) {
        this.poolDistance = poolDistance;
    }

    public int getConfirmDistance() {
        return confirmDistance;
    }

    public void setConfirmDistance(int confirmDistance) {
        this.confirmDistance = confirmDistance;
    }

    public List<SwimmingItem> getItems() {
        return items;
    }

    public void setItems(List<SwimmingItem> items) {
        this.items = items;
    }

    public static class SwimmingItem extends BleModel {
        public int strokesNumber;
        public int duration;
        public int swolf;
    }
}
