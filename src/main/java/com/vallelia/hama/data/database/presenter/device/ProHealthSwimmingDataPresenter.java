/*
 * Overrides the BaseHealth_YMDHMS_DataPresenterImpl hooks for ProHealthSwimming records, extending
 * the time hooks down to the second. Besides the DAO, the Date and MacAddress properties, and the
 * Year, Month and Day conditions, it adds Hour, Minute and Second equality conditions and readers
 * for all six time fields. A swim can therefore be matched by its full start time rather than by
 * its day alone. addOrUpdate is inherited, not refused.
 */
package com.vallelia.hama.data.database.presenter.device;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthSwimming;
import com.vallelia.hama.data.database.bean.ProHealthSwimmingDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Swims, one per device and start time.
 */
public class ProHealthSwimmingDataPresenter extends BaseHealth_YMDHMS_DataPresenterImpl<ProHealthSwimming> {

    public static ProHealthSwimmingDataPresenter getPresenter() {
        return new ProHealthSwimmingDataPresenter();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSwimmingDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthSwimmingDao.Properties.Date;
    }

    @Override
    Property getDateProperty() {
        return ProHealthSwimmingDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSwimmingDao.Properties.MacAddress;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSwimmingDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSwimmingDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSwimmingDao.Properties.Day.eq(day);
    }

    @Override
    WhereCondition get_EQ_Condition_Hour(int hour) {
        // Each time condition compares one stored field for equality; together with the day
        // conditions, hour 7, minute 30 and second 15 select a swim that began at 07:30:15.
        return ProHealthSwimmingDao.Properties.Hour.eq(hour);
    }

    @Override
    WhereCondition get_EQ_Condition_Min(int minute) {
        // The hook says Min while the property is Minute; both refer to one field, as
        // getMinFromData confirms by reading getMinute.
        return ProHealthSwimmingDao.Properties.Minute.eq(minute);
    }

    @Override
    WhereCondition get_EQ_Condition_Second(int second) {
        return ProHealthSwimmingDao.Properties.Second.eq(second);
    }

    @Override
    ProHealthSwimming updateUniqueKeyToNewData(ProHealthSwimming uniqueKeyData, ProHealthSwimming needUpdateData) {
        // Copies SwimmingDataId from the stored swim onto the new data and returns the mutated
        // argument, so the two share one key.
        needUpdateData.setSwimmingDataId(uniqueKeyData.getSwimmingDataId());
        return needUpdateData;
    }

    @Override
    int getYearFromData(ProHealthSwimming data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSwimming data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSwimming data) {
        return data.getDay();
    }

    @Override
    int getHourFromData(ProHealthSwimming data) {
        return data.getHour();
    }

    @Override
    int getMinFromData(ProHealthSwimming data) {
        // Must read the same field that get_EQ_Condition_Min compares, or a record would never
        // match its own start minute.
        return data.getMinute();
    }

    @Override
    int getSecondFromData(ProHealthSwimming data) {
        return data.getSecond();
    }
}
