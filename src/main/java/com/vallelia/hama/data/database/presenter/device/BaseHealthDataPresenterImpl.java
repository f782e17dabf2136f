/*
 * Maps the health-data presenter operations onto the query helpers of BaseHealthDbOperator. Each
 * calendar or MAC-based request is turned into greenDAO WhereConditions by the subclass hooks
 * declared at the bottom, then passed to db_get, db_delete or their _custom variants. The plain
 * variants get the device-MAC condition added inside the helper. The WithMacAddress variants rely
 * only on the address passed in. addOrUpdate ties the pieces together: it looks up a stored row
 * through the subclass's date getters, and if one exists it reuses that row's key so the update
 * replaces it.
 */
package com.vallelia.hama.data.database.presenter.device;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

abstract class BaseHealthDataPresenterImpl<T> extends BaseHealthDbOperator<T> implements
        IHealthDataPresenter<T> {

    @Override
    public void add(T data) {
        db_add(data);
    }

    @Override
    public void addOrUpdate(T data) {
        // Null is dropped before any lookup, so the field getters below are never called with
        // null.
        if (data == null) {
            return;
        }
        List<T> list;
        // The lookup key depends on the subclass. With second-level support a stored row must
        // match all six fields; otherwise year, month and day are enough, so a second record for
        // the same day replaces the first. Example: at second level, a record one second later
        // than a stored one finds no match and is inserted as a new row.
        if (isSupport_Hour_Min_Second()) {
            list = get(getYearFromData(data), getMonthFromData(data), getDayFromData(data),
                    getHourFromData(data), getMinFromData(data), getSecondFromData(data));
        } else {
            list = get(getYearFromData(data), getMonthFromData(data), getDayFromData(data));
        }
        // get also filters by the device-MAC condition and sorts descending by getDescProperty, so
        // when several rows match, the first in that order supplies the key.
        if (list == null || list.size() == 0) {
            db_add(data);
        } else {
            // copy the stored record's key onto the new data so the update replaces it
            updateUniqueKeyToNewData(list.get(0), data);
            // greenDAO's update locates the row by the entity's key, which is why the key must be
            // copied over first.
            db_update(data);
        }
    }

    @Override
    public void addTx(List<T> list) {
        db_addTx(list);

    }

    @Override
    public void deleteTx(List<T> list) {
        db_deleteTx(list);
    }

    @Override
    public void delete(int year, int month, int day) {
        // Goes through db_delete, which ANDs in the condition from
        // get_EQ_Condition_Device_Mac_Address, so only rows passing that device filter are
        // removed.
        db_delete(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month),
                get_EQ_Condition_Day(day));

    }

    @Override
    public void delete(int year, int month, int day, int hour, int minute, int second) {
        db_delete(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month),
                get_EQ_Condition_Day(day), get_EQ_Condition_Hour(hour),get_EQ_Condition_Min(minute),get_EQ_Condition_Second(second));
    }


    @Override
    public void deleteWithMacAddressAndCustom(WhereCondition whereCondition, String macAddress) {
        // Uses db_delete_custom, so only the given condition and address decide which rows go; the
        // connected-device condition is not added.
        db_delete_custom(whereCondition, getMacAddressProperty().eq(macAddress));
    }

    @Override
    public void deleteWithMacAddressAndTime(int year, int month, int day, String macAddress) {
        db_delete_custom(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month),
                get_EQ_Condition_Day(day), getMacAddressProperty().eq(macAddress));
    }

    @Override
    public void deleteWithMacAddressAndTime(int year, int month, int day, int hour, int minute, int second, String macAddress) {
        // Needs hour, minute and second conditions from the subclass; the day-level base throws
        // UnsupportedOperationException from those hooks, so this overload fails there.
        db_delete_custom(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month),
                get_EQ_Condition_Day(day), get_EQ_Condition_Hour(hour),get_EQ_Condition_Min(minute),get_EQ_Condition_Second(second),getMacAddressProperty().eq(macAddress));

    }

    @Override
    public void update(T data) {
        db_update(data);
    }


    @Override
    public List<T> get(int year, int month, int day) {
        return db_get(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month),
                get_EQ_Condition_Day(day));
    }

    @Override
    public List<T> get(int year, int month, int day, WhereCondition other) {
        return db_get(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month), get_EQ_Condition_Day(day), other);
    }

    @Override
    public List<T> get(int year, int month, int day, int hour, int minute, int second) {
        return db_get(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month),
                get_EQ_Condition_Day(day), get_EQ_Condition_Hour(hour),get_EQ_Condition_Min(minute),get_EQ_Condition_Second(second));
    }

    @Override
    public List<T> getWithMacAddressAndCustom(WhereCondition whereCondition, String macAddress) {
        return db_get_custom(whereCondition, getMacAddressProperty().eq(macAddress));
    }

    @Override
    public List<T> getWithMacAddressAndCustom(String macAddress, WhereCondition... other) {
        return db_get_custom(getMacAddressProperty().eq(macAddress), other);
    }

    @Override
    public List<T> getWithMacAddressAndTime(int year, int month, int day, String macAddress) {
        return db_get_custom(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month),
                get_EQ_Condition_Day(day), getMacAddressProperty().eq(macAddress));
    }

    @Override
    public List<T> getWithMacAddressAndTime(int year, int month, int day, int hour, int minute, int second, String macAddress) {
        return db_get_custom(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month),
                get_EQ_Condition_Day(day) ,get_EQ_Condition_Hour(hour), get_EQ_Condition_Min(minute), get_EQ_Condition_Second(second), getMacAddressProperty().eq(macAddress));
    }

    @Override
    public List<T> getWeekList(int year, int weekOfYear) {

        // Both bounds come from ProDbUtils for the given year and week number and are inclusive
        // (ge and le) on the date column; db_get adds the device-MAC condition.
        Date start = getWeekStartDate(year, weekOfYear);
        Date end = getWeekEndDate(year, weekOfYear);

        return db_get(getDateProperty().ge(start), getDateProperty().le(end));
    }

    @Override
    public List<T> get(WhereCondition where, WhereCondition... other) {
        // The caller's conditions still pass through db_get, so the device-MAC condition and
        // descending order apply to them as well.
        return db_get(where, other);
    }

    @Override
    public List<T> getMonthList(int year, int month) {
        return db_get(get_EQ_Condition_Year(year), get_EQ_Condition_Month(month));
    }

    @Override
    public List<T> getYearList(int year) {
        return db_get(get_EQ_Condition_Year(year));
    }

    @Override
    public List<T> getAll() {
        return db_getAll();
    }

    @Override
    public long getTotalSize() {
        // dao.count counts the whole table with no MAC filter, so this can exceed getAll().size()
        // when rows of other addresses are stored.
        return db_getTotalSize();
    }


    abstract Property getDateProperty();

    abstract Property getMacAddressProperty();

    /**
     * Copies the stored row's key onto the incoming object and returns it; addOrUpdate needs this
     * before calling db_update.
     */
    abstract T updateUniqueKeyToNewData(T uniqueKeyData, T needUpdateData);

    abstract int getYearFromData(T t);

    abstract int getMonthFromData(T t);

    abstract int getDayFromData(T t);

    abstract int getHourFromData(T t);
    abstract int getMinFromData(T t);
    abstract int getSecondFromData(T t);

    abstract WhereCondition get_EQ_Condition_Year(int year);

    abstract WhereCondition get_EQ_Condition_Month(int month);

    abstract WhereCondition get_EQ_Condition_Day(int day);

    abstract WhereCondition get_EQ_Condition_Hour(int hour);
    abstract WhereCondition get_EQ_Condition_Min(int minute);
    abstract WhereCondition get_EQ_Condition_Second(int second);

    /**
     * Selects whether addOrUpdate matches on six time fields or only on the date.
     */
    abstract boolean isSupport_Hour_Min_Second();
}
