/*
 * Supplies the hooks that BaseHealth_YMD_DataPresenterImpl needs for ProHealthSpO2 records: the
 * DAO, the columns to sort, filter and match by device, conditions on year, month and day, and
 * readers of those parts from a record. The base class combines these; this class holds no state.
 */
package com.vallelia.hama.data.database.presenter.device;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthSpO2;
import com.vallelia.hama.data.database.bean.ProHealthSpO2Dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Daily blood-oxygen summaries, one per device and day.
 */
public class ProHealthSpO2DataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSpO2> {

    /**
     * Returns a new instance on every call; nothing is shared between callers.
     */
    public static ProHealthSpO2DataPresenter getPresenter() {
        return new ProHealthSpO2DataPresenter();
    }

    @Override
    AbstractDao getDao() {
        // Looked up from the shared DaoSession on each call rather than stored.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSpO2Dao();
    }

    @Override
    Property getDescProperty() {
        // The same Date column serves both for sorting and for date filtering.
        return ProHealthSpO2Dao.Properties.Date;
    }

    @Override
    Property getDateProperty() {
        return ProHealthSpO2Dao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSpO2Dao.Properties.MacAddress;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        // Each call builds one equality condition; year, month and day together pick one day's
        // record.
        return ProHealthSpO2Dao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSpO2Dao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSpO2Dao.Properties.Day.eq(day);
    }

    @Override
    ProHealthSpO2 updateUniqueKeyToNewData(ProHealthSpO2 uniqueKeyData, ProHealthSpO2 needUpdateData) {
        // Copies the stored row's key onto the new data and returns that same object, so writing
        // it replaces that row instead of adding a second one for the day.
        needUpdateData.setSpO2DataId(uniqueKeyData.getSpO2DataId());
        return needUpdateData;
    }

    @Override
    int getYearFromData(ProHealthSpO2 data) {
        // Used with the matching condition methods to find the stored record for the same day as a
        // given record.
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSpO2 data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSpO2 data) {
        return data.getDay();
    }
}
