/*
 * Static helpers over the DialDefaultBean table from the shared DaoSession. They read one model's
 * dials, delete them, or insert a new list. Inserting never removes older rows, so replacing a
 * list means calling delete for that deviceId before addDialData.
 */
package com.vallelia.hama.data.database.presenter.app;

import com.vallelia.hama.common.bean.DialDefaultBean;
import com.vallelia.hama.common.bean.DialDefaultBeanDao;
import com.vallelia.hama.data.database.DataBaseConfig;

import java.util.List;

/**
 * The built-in dials of each watch model, as the server last listed them, kept by deviceId.
 */
public class DialDefaultDataPresenter {

    /**
     * In the order they were saved, which is the server's order.
     */
    public static List<DialDefaultBean> getDialDefaultData(int deviceId) {
        // Returns an empty list, not null, when deviceId has no rows; ordering by ascending KeyId
        // follows insertion order.
        return DataBaseConfig.getInstance().getDaoSession().getDialDefaultBeanDao().queryBuilder()
                .where(DialDefaultBeanDao.Properties.DeviceId.eq(deviceId))
                .orderAsc(DialDefaultBeanDao.Properties.KeyId).list();
    }

    public static void delete(int deviceId) {
        // Runs one SQL DELETE. Beans already loaded stay in the session's identity scope and may
        // still be returned from its cache.
        DataBaseConfig.getInstance().getDaoSession().getDialDefaultBeanDao().queryBuilder()
                .where(DialDefaultBeanDao.Properties.DeviceId.eq(deviceId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void addDialData(List<DialDefaultBean> list) {
        // Inserts the whole list in one transaction, so a failure stores none of it.
        DataBaseConfig.getInstance().getDaoSession().getDialDefaultBeanDao().insertInTx(list);
    }
}
