/*
 * Stores sleep summaries per device and calendar day. Besides supplying the DAO, the columns and
 * the Year, Month and Day conditions to the base class, it overrides addOrUpdate to look up an
 * existing row for the current device address and day, then insert or replace it.
 * mergeSleepBeanData folds a second summary into a first in memory, and delete removes a given
 * day's summary for the current device. The factories differ only in the inherited
 * isIgnoreMacAddress flag.
 */
package com.vallelia.hama.data.database.presenter.device;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthSleep;
import com.vallelia.hama.data.database.bean.ProHealthSleepDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSleepDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSleep> {

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSleepDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthSleepDao.Properties.Date;
    }

    @Override
    public void addOrUpdate(ProHealthSleep proHealthSleep) {
        // A null record is ignored without any error.
        if (proHealthSleep == null)
            return;
        // Searches for rows under the current device address on the record's own year, month and
        // day.
        List<ProHealthSleep> list = getWithMacAddressAndCustom(getDeviceMacAddress(),
                new WhereCondition[]{
                        ProHealthSleepDao.Properties.Year.eq(proHealthSleep.getYear()),
                        ProHealthSleepDao.Properties.Month.eq(proHealthSleep.getMonth()),
                        ProHealthSleepDao.Properties.Day.eq(proHealthSleep.getDay())
                });
        // A null or empty result means that day has no summary yet, so the record is inserted as
        // new.
        if (list == null || list.size() == 0) {
            db_add(proHealthSleep);
        } else {
            // Only the first match is used. Its sleep data id goes onto the new record before
            // db_update, and no fields of the old row are merged in.
            ProHealthSleep old = list.get(0);
            updateUniqueKeyToNewData(old, proHealthSleep);
            db_update(proHealthSleep);
        }
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSleepDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSleepDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSleepDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSleepDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSleepDao.Properties.MacAddress;
    }

    /**
     * The first argument supplies the id and the second receives it and is returned. That is why
     * addOrUpdate passes the stored row first and the new record second.
     */
    @Override
    ProHealthSleep updateUniqueKeyToNewData(ProHealthSleep unique, ProHealthSleep old) {
        old.setSleepDataId(unique.getSleepDataId());
        return old;
    }

    public static ProHealthSleepDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthSleepDataPresenter presenter = new ProHealthSleepDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthSleepDataPresenter getPresenter() {
        return new ProHealthSleepDataPresenter();
    }

    /**
     * Changes and returns old and saves nothing. The end time comes from newSleep, and the counts
     * and minutes are summed. Example: totals of 120 and 90 give 210, and awake counts of 2 and 1
     * give 4, because one is added on top of the sum.
     */
    public ProHealthSleep mergeSleepBeanData(ProHealthSleep old, ProHealthSleep newSleep) {
        old.setSleepEndedTimeH(newSleep.getSleepEndedTimeH());
        old.setSleepEndedTimeM(newSleep.getSleepEndedTimeM());
        old.setTotalSleepMinutes((old.getTotalSleepMinutes() + newSleep.getTotalSleepMinutes()));
        old.setLightSleepCount(old.getLightSleepCount() + newSleep.getLightSleepCount());
        old.setLightSleepMinutes(old.getLightSleepMinutes() + newSleep.getLightSleepMinutes());
        old.setDeepSleepCount(old.getDeepSleepCount() + newSleep.getDeepSleepCount());
        old.setDeepSleepMinutes(old.getDeepSleepMinutes() + newSleep.getDeepSleepMinutes());
        old.setAwakeCount(old.getAwakeCount() + newSleep.getAwakeCount() + 1);
        return old;
    }

    /**
     * Deletes by the bean's year, month and day and by getDeviceMacAddress(). No other field of
     * the bean takes part, and a null bean throws NullPointerException.
     */
    public void delete(ProHealthSleep proHealthSleep) {
        deleteWithMacAddressAndTime(
                proHealthSleep.getYear(),
                proHealthSleep.getMonth(),
                proHealthSleep.getDay(),
                getDeviceMacAddress()
        );
    }

    @Override
    int getYearFromData(ProHealthSleep proHealthSleep) {
        return proHealthSleep.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSleep proHealthSleep) {
        return proHealthSleep.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSleep proHealthSleep) {
        return proHealthSleep.getDay();
    }
}
