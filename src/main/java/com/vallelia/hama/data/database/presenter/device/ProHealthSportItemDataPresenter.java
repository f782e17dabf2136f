/*
 * Supplies BaseHealth_YMD_DataPresenterImpl with what it needs for ProHealthSportItem rows: the
 * greenDAO DAO, Date as both the sort and date property, MacAddress for the device, and equality
 * conditions plus readers for Year, Month and Day. Many items can share one date. The key-copy
 * hook keeps a stored SportItemDataId when new data replaces a row, and addOrUpdate is blocked for
 * single items.
 */
package com.vallelia.hama.data.database.presenter.device;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthSportItem;
import com.vallelia.hama.data.database.bean.ProHealthSportItemDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Step intervals, kept per device and day.
 */
public class ProHealthSportItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSportItem> {

    public static ProHealthSportItemDataPresenter getPresenter() {
        return new ProHealthSportItemDataPresenter();
    }

    /**
     * Items are written a day at a time (delete, then addTx), never one by one.
     */
    @Override
    public void addOrUpdate(ProHealthSportItem item) {
        // Unconditional throw: no path through this override touches the database, and the caller
        // must catch the exception or fail.
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    AbstractDao getDao() {
        // Looked up through DataBaseConfig at every call instead of being kept in a field.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSportItemDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthSportItemDao.Properties.Date;
    }

    @Override
    Property getDateProperty() {
        return ProHealthSportItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSportItemDao.Properties.MacAddress;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSportItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSportItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSportItemDao.Properties.Day.eq(day);
    }

    @Override
    ProHealthSportItem updateUniqueKeyToNewData(ProHealthSportItem uniqueKeyData, ProHealthSportItem needUpdateData) {
        // Only SportItemDataId is taken from uniqueKeyData; every other field of needUpdateData
        // stays as passed in, and the same object is returned.
        needUpdateData.setSportItemDataId(uniqueKeyData.getSportItemDataId());
        return needUpdateData;
    }

    @Override
    int getYearFromData(ProHealthSportItem data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSportItem data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSportItem data) {
        return data.getDay();
    }
}
