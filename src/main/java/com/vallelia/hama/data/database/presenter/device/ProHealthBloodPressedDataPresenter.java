/*
 * Binds the day-level presenter base to the ProHealthBloodPressed table, so each record is located
 * by its own year, month and day columns plus the device MAC. Queries sort descending by the Date
 * column. addOrUpdate replaces an existing day's row by copying its bloodPressedId onto the new
 * object. The factories return fresh instances, one set to ignore the connected device's address.
 */
package com.vallelia.hama.data.database.presenter.device;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressed;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * desc: blood pressed data
 */
public class ProHealthBloodPressedDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthBloodPressed> {

    public static ProHealthBloodPressedDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthBloodPressedDataPresenter presenter = new ProHealthBloodPressedDataPresenter();
        // With the flag set, every query from this instance uses the not-equal MAC test from the
        // day-level base instead of the connected device's address.
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthBloodPressedDataPresenter getPresenter() {
        return new ProHealthBloodPressedDataPresenter();
    }


    @Override
    protected AbstractDao getDao() {
        // Access is widened to protected here; the DAO is fetched from DataBaseConfig's session on
        // each call.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthBloodPressedDao();
    }

    @Override
    Property getDateProperty() {
        return ProHealthBloodPressedDao.Properties.Date;
    }

    @Override
    Property getDescProperty() {
        return ProHealthBloodPressedDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthBloodPressedDao.Properties.MacAddress;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthBloodPressedDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthBloodPressedDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthBloodPressedDao.Properties.Day.eq(day);
    }

    @Override
    ProHealthBloodPressed updateUniqueKeyToNewData(ProHealthBloodPressed uniqueKeyData, ProHealthBloodPressed needUpdateData) {
        // Example: if the stored row for a day has id 7, the new reading gets id 7 and db_update
        // overwrites that row instead of adding a second one.
        needUpdateData.setBloodPressedId(uniqueKeyData.getBloodPressedId());
        return needUpdateData;
    }

    @Override
    int getYearFromData(ProHealthBloodPressed proHealthBloodPressed) {
        return proHealthBloodPressed.getYear();
    }

    @Override
    int getMonthFromData(ProHealthBloodPressed proHealthBloodPressed) {
        return proHealthBloodPressed.getMonth();
    }

    @Override
    int getDayFromData(ProHealthBloodPressed proHealthBloodPressed) {
        return proHealthBloodPressed.getDay();
    }
}
