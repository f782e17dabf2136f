/*
 * Overrides the BaseHealth_YMD_DataPresenterImpl hooks for ProHealthSport day summaries. It names
 * the DAO, returns Date for both the sort and date properties, returns MacAddress for the device,
 * and builds Year, Month and Day equality conditions from the matching properties. Unlike the item
 * presenters, it keeps the inherited addOrUpdate.
 */
package com.vallelia.hama.data.database.presenter.device;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthSport;
import com.vallelia.hama.data.database.bean.ProHealthSportDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Daily step summaries, one per device and day.
 */
public class ProHealthSportDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSport> {

    public static ProHealthSportDataPresenter getPresenter() {
        return new ProHealthSportDataPresenter();
    }

    @Override
    AbstractDao getDao() {
        // Resolved through DataBaseConfig each time, so no DAO reference is held across a change
        // of session.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSportDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthSportDao.Properties.Date;
    }

    @Override
    Property getDateProperty() {
        return ProHealthSportDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSportDao.Properties.MacAddress;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSportDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSportDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSportDao.Properties.Day.eq(day);
    }

    @Override
    ProHealthSport updateUniqueKeyToNewData(ProHealthSport uniqueKeyData, ProHealthSport needUpdateData) {
        // Copies SportDataId from the stored row onto needUpdateData and returns that same object,
        // so its key matches the existing row.
        needUpdateData.setSportDataId(uniqueKeyData.getSportDataId());
        return needUpdateData;
    }

    @Override
    int getYearFromData(ProHealthSport data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSport data) {
        // The value goes unchanged into comparisons with Month.eq, so it must use the same month
        // numbering as the callers of get_EQ_Condition_Month.
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSport data) {
        return data.getDay();
    }
}
