/*
 * Binds the presenter machinery to the ProHealthActivity table. Each hook returns a column of
 * ProHealthActivityDao, so the year-through-second conditions, the date range, the MAC filter and
 * the descending sort all use that entity's properties. Two static factories return new instances,
 * one with isIgnoreMacAddress set. addDataFromApp tags a record and hands it to addOrUpdate, which
 * finds a stored row through the getters below and takes its key via updateUniqueKeyToNewData.
 */
package com.vallelia.hama.data.database.presenter.device;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthActivityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * desc: activity data operate
 */
public class ProHealthActivityDataPresenter extends BaseHealth_YMDHMS_DataPresenterImpl<ProHealthActivity>  {

    /**
     * Each call builds a new instance; nothing is cached or shared between callers.
     */
    public static ProHealthActivityDataPresenter getIgnoreMacAddressPresenter(){
        ProHealthActivityDataPresenter presenter = new ProHealthActivityDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthActivityDataPresenter getPresenter(){
        return new ProHealthActivityDataPresenter();
    }

    public void addDataFromApp(ProHealthActivity healthActivity){
        // The value 1 is written before the lookup, so it is stored whether the record is inserted
        // or replaces a row; a null argument fails here, before addOrUpdate runs.
        healthActivity.setDataFrom(1);
        addOrUpdate(healthActivity);
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthActivityDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthActivityDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthActivityDao.Properties.Day.eq(day);
    }

    @Override
    WhereCondition get_EQ_Condition_Hour(int hour) {
        return ProHealthActivityDao.Properties.Hour.eq(hour);
    }

    @Override
    WhereCondition get_EQ_Condition_Min(int minute) {
        return ProHealthActivityDao.Properties.Minute.eq(minute);
    }

    @Override
    WhereCondition get_EQ_Condition_Second(int second) {
        return ProHealthActivityDao.Properties.Second.eq(second);
    }

    @Override
    Property getDateProperty() {
        return ProHealthActivityDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthActivityDao.Properties.MacAddress;
    }

    @Override
    ProHealthActivity updateUniqueKeyToNewData(ProHealthActivity uniqueKeyData, ProHealthActivity needUpdateData) {
        // Only the activity id is carried over, so on update every other column of the stored row
        // takes the new object's values.
        needUpdateData.setActivityId(uniqueKeyData.getActivityId());
        return needUpdateData;
    }

    @Override
    int getYearFromData(ProHealthActivity proHealthActivity) {
        return proHealthActivity.getYear();
    }

    @Override
    int getMonthFromData(ProHealthActivity proHealthActivity) {
        return proHealthActivity.getMonth();
    }

    @Override
    int getDayFromData(ProHealthActivity proHealthActivity) {
        return proHealthActivity.getDay();
    }

    @Override
    int getHourFromData(ProHealthActivity proHealthActivity) {
        return proHealthActivity.getHour();
    }

    @Override
    int getMinFromData(ProHealthActivity proHealthActivity) {
        return proHealthActivity.getMinute();
    }

    @Override
    int getSecondFromData(ProHealthActivity proHealthActivity) {
        return proHealthActivity.getSecond();
    }

    @Override
    AbstractDao getDao() {
        // Fetched from the session held by DataBaseConfig on every call.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthActivityDao();
    }

    @Override
    Property getDescProperty() {
        // Sorting by Date descending puts the latest record first in every list, and that is the
        // row addOrUpdate takes the key from.
        return ProHealthActivityDao.Properties.Date;
    }
}
