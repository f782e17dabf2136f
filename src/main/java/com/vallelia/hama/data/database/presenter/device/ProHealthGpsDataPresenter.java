/*
 * Binds GPS health records to the date-keyed storage logic of its base class by naming the
 * greenDAO DAO, the Date column used for ordering and date lookups, the MacAddress column, and one
 * equality condition per calendar field down to the second. The base class drives the queries and
 * writes, and this class only answers which column or value to use. Instances come from the two
 * factories, which differ only in the inherited isIgnoreMacAddress flag.
 */
package com.vallelia.hama.data.database.presenter.device;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthGps;
import com.vallelia.hama.data.database.bean.ProHealthGpsDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthGpsDataPresenter extends BaseHealth_YMDHMS_DataPresenterImpl<ProHealthGps> {
    /**
     * Looked up through the DataBaseConfig singleton on every call; no DAO is held in a field.
     */
    @Override
    protected AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthGpsDao();
    }

    /**
     * Same Date column as getDateProperty, so ordering and date matching rely on one column.
     */
    @Override
    Property getDescProperty() {
        return ProHealthGpsDao.Properties.Date;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthGpsDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthGpsDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthGpsDao.Properties.Day.eq(day);
    }

    @Override
    WhereCondition get_EQ_Condition_Hour(int hour) {
        return ProHealthGpsDao.Properties.Hour.eq(hour);
    }

    @Override
    WhereCondition get_EQ_Condition_Min(int min) {
        return ProHealthGpsDao.Properties.Minute.eq(min);
    }

    @Override
    WhereCondition get_EQ_Condition_Second(int second) {
        return ProHealthGpsDao.Properties.Second.eq(second);
    }

    @Override
    Property getDateProperty() {
        return ProHealthGpsDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthGpsDao.Properties.MacAddress;
    }

    /**
     * Copies the primary key of the stored row onto the incoming record so that an update carries
     * the stored row's key. The argument named old is the one changed and returned, not unique.
     */
    @Override
    ProHealthGps updateUniqueKeyToNewData(ProHealthGps unique, ProHealthGps old) {
        old.setHealthGpsId(unique.getHealthGpsId());
        return old;
    }

    /**
     * The flag is inherited and not declared here, so how queries honour it is decided in the base
     * class.
     */
    public static ProHealthGpsDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthGpsDataPresenter presenter = new ProHealthGpsDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthGpsDataPresenter getPresenter() {
        return new ProHealthGpsDataPresenter();
    }

    @Override
    int getYearFromData(ProHealthGps proHealthGps) {
        return proHealthGps.getYear();
    }

    @Override
    int getMonthFromData(ProHealthGps proHealthGps) {
        return proHealthGps.getMonth();
    }

    @Override
    int getDayFromData(ProHealthGps proHealthGps) {
        return proHealthGps.getDay();
    }

    @Override
    int getHourFromData(ProHealthGps proHealthGps) {
        return proHealthGps.getHour();
    }

    @Override
    int getMinFromData(ProHealthGps proHealthGps) {
        return proHealthGps.getMinute();
    }

    @Override
    int getSecondFromData(ProHealthGps proHealthGps) {
        return proHealthGps.getSecond();
    }

    /**
     * True tells the base class that the hour, minute and second conditions and getters in this
     * class are usable for this record type.
     */
    @Override
    boolean isSupport_Hour_Min_Second() {
        return true;
    }
}
