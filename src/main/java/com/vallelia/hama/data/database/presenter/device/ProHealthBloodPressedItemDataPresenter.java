/*
 * Stores blood pressure item rows through the day-level presenter base. addOrUpdate matches
 * records by their RecordDate column rather than by year, month and day, so several items can
 * exist for one day. It adds a MAC-only delete overload that takes extra conditions and keeps a
 * MAC-only custom read. Neither of these adds the device condition that get and delete apply. The
 * factories return new instances, one with isIgnoreMacAddress set.
 */
package com.vallelia.hama.data.database.presenter.device;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedItemDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * desc: blood pressed item data
 */
public class ProHealthBloodPressedItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthBloodPressedItem> {
    public static ProHealthBloodPressedItemDataPresenter getIgnoreMacAddressPresenter() {
        ProHealthBloodPressedItemDataPresenter presenter = new ProHealthBloodPressedItemDataPresenter();
        presenter.isIgnoreMacAddress = true;
        return presenter;
    }

    public static ProHealthBloodPressedItemDataPresenter getPresenter() {
        return new ProHealthBloodPressedItemDataPresenter();
    }


    public void deleteWithMacAddressAndCustom(String macAddress, WhereCondition... whereConditions) {
        // Only the given address and conditions select rows; with no extra conditions, every row
        // of that address is deleted.
        db_delete_custom(getMacAddressProperty().eq(macAddress), whereConditions);
    }

    @Override
    public List<ProHealthBloodPressedItem> getWithMacAddressAndCustom(String macAddress, WhereCondition... other) {
        // Only the given address and conditions filter here, and results come newest Date first.
        return db_get_custom(getMacAddressProperty().eq(macAddress), other);
    }

    @Override
    public void addOrUpdate(ProHealthBloodPressedItem item) {

        // get(where) goes through db_get, so the RecordDate match is also limited by the
        // device-MAC condition. A null item is not skipped here and fails on getRecordDate.
        List<ProHealthBloodPressedItem> itemList = get(ProHealthBloodPressedItemDao.Properties.RecordDate.eq(item.getRecordDate()));
        if (itemList == null || itemList.size() == 0) {
            add(item);
        } else {
            // Reusing the stored id makes update overwrite that row instead of inserting a
            // duplicate for the same RecordDate.
            item.setBloodPressedItemId(itemList.get(0).getBloodPressedItemId());
            update(item);
        }

    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthBloodPressedItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthBloodPressedItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthBloodPressedItemDao.Properties.Day.eq(day);
    }


    @Override
    Property getDateProperty() {
        return ProHealthBloodPressedItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthBloodPressedItemDao.Properties.MacAddress;
    }

    @Override
    ProHealthBloodPressedItem updateUniqueKeyToNewData(ProHealthBloodPressedItem uniqueKeyData, ProHealthBloodPressedItem needUpdateData) {
        needUpdateData.setBloodPressedItemId(uniqueKeyData.getBloodPressedItemId());
        return needUpdateData;
    }

    @Override
    int getYearFromData(ProHealthBloodPressedItem heartRateData) {
        return heartRateData.getYear();
    }

    @Override
    int getMonthFromData(ProHealthBloodPressedItem heartRateData) {
        return heartRateData.getMonth();
    }

    @Override
    int getDayFromData(ProHealthBloodPressedItem heartRateData) {
        return heartRateData.getDay();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthBloodPressedItemDao();
    }

    @Override
    Property getDescProperty() {
        // Items are listed newest Date first, so itemList.get(0) in addOrUpdate is the latest
        // matching item.
        return ProHealthBloodPressedItemDao.Properties.Date;
    }
}
