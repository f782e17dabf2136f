/*
 * Overrides the hooks of BaseHealth_YMD_DataPresenterImpl for ProHealthSpO2Item rows. It supplies
 * the greenDAO DAO, the Date and MacAddress properties, equality conditions on Year, Month and
 * Day, and readers for those three fields. Date is returned both as the sort property and as the
 * date property. updateUniqueKeyToNewData moves a stored row's key onto incoming data, while
 * addOrUpdate refuses single items outright.
 */
package com.vallelia.hama.data.database.presenter.device;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthSpO2Item;
import com.vallelia.hama.data.database.bean.ProHealthSpO2ItemDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Blood-oxygen readings, kept per device and day.
 */
public class ProHealthSpO2ItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSpO2Item> {

    /**
     * Builds a fresh presenter on every call; the class holds no fields, so any two instances
     * behave the same.
     */
    public static ProHealthSpO2ItemDataPresenter getPresenter() {
        return new ProHealthSpO2ItemDataPresenter();
    }

    /**
     * Items are written a day at a time (delete, then addTx), never one by one.
     */
    @Override
    public void addOrUpdate(ProHealthSpO2Item item) {
        // Always throws, so code that holds this object as its base type compiles but fails here
        // at run time, having written nothing.
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    AbstractDao getDao() {
        // Fetched through DataBaseConfig on every call and never cached, so it always uses
        // whatever DaoSession is current at that moment.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSpO2ItemDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthSpO2ItemDao.Properties.Date;
    }

    @Override
    Property getDateProperty() {
        return ProHealthSpO2ItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSpO2ItemDao.Properties.MacAddress;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSpO2ItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSpO2ItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSpO2ItemDao.Properties.Day.eq(day);
    }

    @Override
    ProHealthSpO2Item updateUniqueKeyToNewData(ProHealthSpO2Item uniqueKeyData, ProHealthSpO2Item needUpdateData) {
        // Mutates and returns needUpdateData itself rather than a copy: only SpO2ItemDataId
        // changes, so a later save of it carries the stored row's key.
        needUpdateData.setSpO2ItemDataId(uniqueKeyData.getSpO2ItemDataId());
        return needUpdateData;
    }

    @Override
    int getYearFromData(ProHealthSpO2Item data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSpO2Item data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSpO2Item data) {
        return data.getDay();
    }
}
