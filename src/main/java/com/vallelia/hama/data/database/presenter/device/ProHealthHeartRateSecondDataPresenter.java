/*
 * Maps per-second heart-rate records onto the year-month-day base presenter. It supplies the
 * greenDAO DAO, the Date column used both for ordering and for date matching, the MacAddress
 * column, and the Year, Month and Day conditions and getters. Key copying goes by data id. The two
 * factories differ only in the inherited isIgnoreMacAddress flag.
 */
package com.vallelia.hama.data.database.presenter.device;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateSecondDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthHeartRateSecondDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthHeartRateSecond> {

    /**
     * Fetched from the DataBaseConfig singleton's session on every call.
     */
    @Override
    protected AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthHeartRateSecondDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthHeartRateSecondDao.Properties.Date;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthHeartRateSecondDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthHeartRateSecondDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthHeartRateSecondDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthHeartRateSecondDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthHeartRateSecondDao.Properties.MacAddress;
    }

    /**
     * Copies the stored row's data id onto the incoming record and returns the incoming record, so
     * an update carries the stored key.
     */
    @Override
    ProHealthHeartRateSecond updateUniqueKeyToNewData(ProHealthHeartRateSecond unique, ProHealthHeartRateSecond old) {
        old.setDataId(unique.getDataId());
        return old;
    }

    /**
     * Sets the inherited flag; the base class decides how queries treat it.
     */
    public static ProHealthHeartRateSecondDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthHeartRateSecondDataPresenter presenter = new ProHealthHeartRateSecondDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthHeartRateSecondDataPresenter getPresenter() {
        return new ProHealthHeartRateSecondDataPresenter();
    }

    /**
     * The getters give the base class the record's year, month and day, matching the three
     * conditions above.
     */
    @Override
    int getYearFromData(ProHealthHeartRateSecond proHealthHeartRate) {
        return proHealthHeartRate.getYear();
    }

    @Override
    int getMonthFromData(ProHealthHeartRateSecond proHealthHeartRate) {
        return proHealthHeartRate.getMonth();
    }

    @Override
    int getDayFromData(ProHealthHeartRateSecond proHealthHeartRate) {
        return proHealthHeartRate.getDay();
    }
}
