/*
 * Declares the storage operations for one health record type, grouped by how rows are selected: by
 * calendar fields, by a MAC address plus time or custom conditions, by week, month or year, or by
 * raw greenDAO WhereConditions. Implementations decide which of these also filter by the connected
 * device.
 */
package com.vallelia.hama.data.database.presenter.device;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public interface IHealthDataPresenter<T> {
    void add(T t);

    void addOrUpdate(T t);

    void addTx(List<T> list);

    void deleteTx(List<T> list);

    void delete(int year, int month, int day);

    /**
     * Day-level implementations throw UnsupportedOperationException for the time-of-day overloads.
     */
    void delete(int year, int month, int day , int hour,int minute,int second);


    void deleteWithMacAddressAndTime(int year, int month, int day, String macAddress);

    void deleteWithMacAddressAndTime(int year, int month, int day,int hour,int minute ,int second, String macAddress);

    void deleteWithMacAddressAndCustom(WhereCondition whereCondition, String macAddress);

    void update(T t);


    List<T> get(int year, int month, int day);

    List<T> get(int year, int month, int day, WhereCondition other);

    List<T> get(int year, int month, int day, int hour, int minute, int second);

    List<T> get(WhereCondition where, WhereCondition... other);

    List<T> getWithMacAddressAndTime(int year, int month, int day, int hour, int minute, int second, String macAddress);

    List<T> getWithMacAddressAndTime(int year, int month, int day, String macAddress);

    List<T> getWithMacAddressAndCustom(String macAddress, WhereCondition... other);

    List<T> getWithMacAddressAndCustom(WhereCondition where, String macAddress);

    List<T> getWeekList(int year, int weekOfYear);


    List<T> getMonthList(int year, int monthOfYear);

    List<T> getYearList(int year);

    List<T> getAll();

    /**
     * The base implementation counts the whole table without any device filter.
     */
    long getTotalSize();
}
