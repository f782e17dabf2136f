/*
 * Exposes GPS item rows through the generic health presenter, but only for access by device
 * address and the Date column. Every calendar-field condition, every calendar getter and the
 * public date, week, month, year, get-all, add, update and delete operations throw
 * UnsupportedOperationException. What still works is the DAO lookup, the address condition, the
 * Date and MacAddress properties, key copying and getDaoManager, which hands out the raw DAO so
 * callers can build their own queries. The address filter follows a private flag that only
 * getIgnoreMacAddressPresenter sets.
 */
package com.vallelia.hama.data.database.presenter.device;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthGpsItem;
import com.vallelia.hama.data.database.bean.ProHealthGpsItemDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthGpsItemDataPresenter extends BaseHealthDataPresenterImpl<ProHealthGpsItem> {
    /**
     * Declared in this class and read only by get_EQ_Condition_Device_Mac_Address; it stays false
     * for instances made by getPresenter.
     */
    private boolean isIgnoreMacAddress = false;

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthGpsItemDao();
    }

    /**
     * With the flag set, the condition matches any row whose address is not the empty string, so
     * rows from every device qualify. Otherwise only rows equal to getDeviceMacAddress() match.
     */
    @Override
    WhereCondition get_EQ_Condition_Device_Mac_Address() {
        if (isIgnoreMacAddress) {
            return ProHealthGpsItemDao.Properties.MacAddress.notEq("");
        } else {
            return ProHealthGpsItemDao.Properties.MacAddress.eq(getDeviceMacAddress());
        }
    }

    @Override
    Property getDescProperty() {
        return ProHealthGpsItemDao.Properties.Date;
    }

    /**
     * All six calendar-field conditions throw, so any base-class path that builds one fails for
     * this presenter.
     */
    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Hour(int hour) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Min(int min) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Second(int second) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    Property getDateProperty() {
        return ProHealthGpsItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthGpsItemDao.Properties.MacAddress;
    }

    /**
     * Moves the stored row's item id onto the incoming item and returns that item, so an update
     * carries the stored key.
     */
    @Override
    ProHealthGpsItem updateUniqueKeyToNewData(ProHealthGpsItem unique, ProHealthGpsItem old) {
        old.setHealthGpsItemId(unique.getHealthGpsItemId());
        return old;
    }

    public static ProHealthGpsItemDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthGpsItemDataPresenter presenter = new ProHealthGpsItemDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthGpsItemDataPresenter getPresenter() {
        return new ProHealthGpsItemDataPresenter();
    }

    /**
     * The calendar getters throw as well, so no date part can be read from an item through this
     * presenter.
     */
    @Override
    int getYearFromData(ProHealthGpsItem proHealthGpsItem) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getMonthFromData(ProHealthGpsItem proHealthGpsItem) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getDayFromData(ProHealthGpsItem proHealthGpsItem) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getHourFromData(ProHealthGpsItem proHealthGps) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getMinFromData(ProHealthGpsItem proHealthGpsItem) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    int getSecondFromData(ProHealthGpsItem proHealthGpsItem) {
        throw new UnsupportedOperationException("method not support");
    }

    /**
     * False tells the base class not to use the hour, minute and second members, which throw here
     * anyway.
     */
    @Override
    boolean isSupport_Hour_Min_Second() {
        return false;
    }

    /**
     * Both delete overloads are blocked; removing items has to go through the DAO from
     * getDaoManager.
     */
    @Override
    public void delete(int year, int month, int day) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public void delete(int year, int month, int day, int hour, int min, int second) {
        throw new UnsupportedOperationException("method not support");
    }

    /**
     * Adding and updating are blocked too, so items can't be written through the presenter's own
     * write methods.
     */
    @Override
    public void addOrUpdate(ProHealthGpsItem proHealthGpsItem) {
        throw new UnsupportedOperationException("method not support");
    }


    @Override
    public void update(ProHealthGpsItem proHealthGpsItem) {
        throw new UnsupportedOperationException("method not support");
    }

    /**
     * Every date-based read throws, so a caller asking for a day, week, month or year of items
     * gets an exception, not an empty list.
     */
    @Override
    public List<ProHealthGpsItem> get(int year, int month, int day) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public List<ProHealthGpsItem> get(int year, int month, int day, int hour, int min, int second) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public List<ProHealthGpsItem> getWeekList(int year, int weekNum) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public List<ProHealthGpsItem> getMonthList(int year, int month) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    public List<ProHealthGpsItem> getYearList(int year) {
        throw new UnsupportedOperationException("method not support");
    }

    /**
     * Unfiltered reads are blocked as well, leaving getDaoManager as the way to list rows.
     */
    @Override
    public List<ProHealthGpsItem> getAll() {
        throw new UnsupportedOperationException("method not support");
    }

    /**
     * 获取数据集管理类
     */
    public AbstractDao getDaoManager() {
        // Public wrapper over the package-private getDao. Callers outside this package reach the
        // item DAO only through it.
        return getDao();
    }
}
