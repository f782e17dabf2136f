/*
 * Maps heart-rate item rows onto the year-month-day base presenter. It supplies the DAO, the Date
 * and MacAddress columns, and the Year, Month and Day conditions and getters. addOrUpdate is
 * blocked with UnsupportedOperationException, so items can't be upserted through this class, and
 * the other base-class operations are left as inherited. The factories differ only in the
 * inherited isIgnoreMacAddress flag.
 */
package com.vallelia.hama.data.database.presenter.device;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateItemDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthHeartRateItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthHeartRateItem> {

    /**
     * Throws on every call, so any caller that tries to upsert a single item this way fails.
     */
    @Override
    public void addOrUpdate(ProHealthHeartRateItem proHealthHeartRateItem) {
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthHeartRateItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthHeartRateItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthHeartRateItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthHeartRateItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthHeartRateItemDao.Properties.MacAddress;
    }

    /**
     * Moves the stored row's heart rate data id onto the incoming item and returns that item.
     */
    @Override
    ProHealthHeartRateItem updateUniqueKeyToNewData(ProHealthHeartRateItem unique, ProHealthHeartRateItem old) {
        old.setHeartRateDataId(unique.getHeartRateDataId());
        return old;
    }

    /**
     * The factory sets the inherited flag, which the base class reads when it builds queries.
     */
    public static ProHealthHeartRateItemDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthHeartRateItemDataPresenter presenter = new ProHealthHeartRateItemDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthHeartRateItemDataPresenter getPresenter() {
        return new ProHealthHeartRateItemDataPresenter();
    }

    @Override
    int getYearFromData(ProHealthHeartRateItem proHealthHeartRateItem) {
        return proHealthHeartRateItem.getYear();
    }

    @Override
    int getMonthFromData(ProHealthHeartRateItem proHealthHeartRateItem) {
        return proHealthHeartRateItem.getMonth();
    }

    @Override
    int getDayFromData(ProHealthHeartRateItem proHealthHeartRateItem) {
        return proHealthHeartRateItem.getDay();
    }

    /**
     * Looked up through the DataBaseConfig singleton on each call, the same way the sibling
     * presenters do it.
     */
    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthHeartRateItemDao();
    }

    /**
     * Orders by the same Date column that getDateProperty returns.
     */
    @Override
    Property getDescProperty() {
        return ProHealthHeartRateItemDao.Properties.Date;
    }


}
