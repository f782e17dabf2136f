/*
 * Maps heart-rate records onto the base class keyed by year, month and day. It supplies the
 * greenDAO DAO, the Date column for ordering and date matching, the MacAddress column, and the
 * Year, Month and Day equality conditions and getters. It defines no hour, minute or second
 * members. The two factories differ only in the inherited isIgnoreMacAddress flag.
 */
package com.vallelia.hama.data.database.presenter.device;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthHeartRateDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthHeartRate> {

    @Override
    protected AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthHeartRateDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthHeartRateDao.Properties.Date;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthHeartRateDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthHeartRateDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthHeartRateDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthHeartRateDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthHeartRateDao.Properties.MacAddress;
    }

    /**
     * Copies the rate data id from the stored row onto the incoming record and returns the
     * incoming one, so an update targets the stored row's key.
     */
    @Override
    ProHealthHeartRate updateUniqueKeyToNewData(ProHealthHeartRate unique, ProHealthHeartRate old) {
        old.setRateDataId(unique.getRateDataId());
        return old;
    }

    /**
     * The flag is inherited; its effect on queries lives in the base class.
     */
    public static ProHealthHeartRateDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthHeartRateDataPresenter presenter = new ProHealthHeartRateDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthHeartRateDataPresenter getPresenter() {
        return new ProHealthHeartRateDataPresenter();
    }

    /**
     * The three getters give the base class the date parts of a record, matching the Year, Month
     * and Day conditions above.
     */
    @Override
    int getYearFromData(ProHealthHeartRate proHealthHeartRate) {
        return proHealthHeartRate.getYear();
    }

    @Override
    int getMonthFromData(ProHealthHeartRate proHealthHeartRate) {
        return proHealthHeartRate.getMonth();
    }

    @Override
    int getDayFromData(ProHealthHeartRate proHealthHeartRate) {
        return proHealthHeartRate.getDay();
    }
}
