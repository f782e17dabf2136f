/*
 * Adapts the presenter base to record types keyed only by year, month and day.
 * isSupport_Hour_Min_Second returns false, so addOrUpdate matches on the date alone, and each
 * hour, minute or second hook and six-field query throws UnsupportedOperationException. It also
 * supplies the device-MAC condition used by db_get, db_delete and db_getAll. isIgnoreMacAddress
 * switches that condition between the connected device's address and a not-equal test on the MAC
 * column.
 */
package com.vallelia.hama.data.database.presenter.device;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

abstract class BaseHealth_YMD_DataPresenterImpl<T> extends BaseHealthDataPresenterImpl<T> {
    /**
     * Set by subclass factory methods; it is read at every condition build, so changing it affects
     * all later queries of the instance.
     */
    boolean isIgnoreMacAddress = false;

    @Override
    boolean isSupport_Hour_Min_Second() {
        return false;
    }

    @Override
    WhereCondition get_EQ_Condition_Hour(int hour) {
        throw new UnsupportedOperationException("method not support");
    }
    @Override
    WhereCondition get_EQ_Condition_Min(int minute) {
        throw new UnsupportedOperationException("method not support");
    }
    @Override
    WhereCondition get_EQ_Condition_Second(int second) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Device_Mac_Address() {
        if (isIgnoreMacAddress) {
            // With the flag set, rows are no longer restricted to a single device's address.
            return getMacAddressProperty().notEq("");
        }
        return getMacAddressProperty().eq(getDeviceMacAddress());
    }

    @Override
    int getHourFromData(T t) {
        throw new UnsupportedOperationException("method not support");
    }
    @Override
    int getMinFromData(T t) {
        throw new UnsupportedOperationException("method not support");
    }
    @Override
    int getSecondFromData(T t) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public void delete(int year, int month, int day, int hour, int minute ,int second) {
        throw new UnsupportedOperationException("method not support");
    }


    @Override
    public List<T> get(int year, int month, int day, int hour, int minute ,int second) {
        throw new UnsupportedOperationException("method not support");
    }


}
