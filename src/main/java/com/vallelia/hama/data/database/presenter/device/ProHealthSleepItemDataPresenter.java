/*
 * Maps sleep item rows onto the year-month-day base presenter. It supplies the DAO, the Date and
 * MacAddress columns, the Year, Month and Day conditions and getters, and key copying by sleep
 * data id. addOrUpdate is blocked, so items are not upserted through this class.
 * getProHealthSleepItemByDayAndEndTime narrows one day's items for the current device to those
 * whose sleep end hour and minute match.
 */
package com.vallelia.hama.data.database.presenter.device;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthSleepItem;
import com.vallelia.hama.data.database.bean.ProHealthSleepItemDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSleepItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSleepItem> {

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSleepItemDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthSleepItemDao.Properties.Date;
    }

    /**
     * Always throws UnsupportedOperationException, so items have to be written through the other
     * inherited methods.
     */
    @Override
    public void addOrUpdate(ProHealthSleepItem proHealthSleepItem) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSleepItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSleepItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSleepItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSleepItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSleepItemDao.Properties.MacAddress;
    }

    /**
     * Copies the stored row's sleep data id onto the incoming item and returns that item.
     */
    @Override
    ProHealthSleepItem updateUniqueKeyToNewData(ProHealthSleepItem unique, ProHealthSleepItem old) {
        old.setSleepDataId(unique.getSleepDataId());
        return old;
    }

    /**
     * Sets the inherited flag, which the base class reads when it builds queries.
     */
    public static ProHealthSleepItemDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthSleepItemDataPresenter presenter = new ProHealthSleepItemDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthSleepItemDataPresenter getPresenter() {
        return new ProHealthSleepItemDataPresenter();
    }

    @Override
    int getYearFromData(ProHealthSleepItem proHealthSleepItem) {
        return proHealthSleepItem.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSleepItem proHealthSleepItem) {
        return proHealthSleepItem.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSleepItem proHealthSleepItem) {
        return proHealthSleepItem.getDay();
    }

    /**
     * The five equalities are passed alongside the current device address. For h 7 and m 30, only
     * that day's items ending at 7:30 are returned, and an item ending at 7:31 is not found
     * because hour and minute must match exactly.
     */
    public List<ProHealthSleepItem> getProHealthSleepItemByDayAndEndTime(int year, int month, int day, int h, int m) {
        return getWithMacAddressAndCustom(getDeviceMacAddress(), new WhereCondition[]{
                ProHealthSleepItemDao.Properties.Year.eq(year),
                ProHealthSleepItemDao.Properties.Month.eq(month),
                ProHealthSleepItemDao.Properties.Day.eq(day),
                ProHealthSleepItemDao.Properties.SleepEndedTimeH.eq(h),
                ProHealthSleepItemDao.Properties.SleepEndedTimeM.eq(m)
        });
    }


}
