/*
 * Static helpers over the ProAppGpsTrace DAO, each taken from the shared DataBaseConfig session.
 * get returns the rows whose StartDate equals the argument, delete removes every row whose
 * CreateTimeString matches, and add and addTx insert one row or a list of rows.
 */
package com.vallelia.hama.data.database.presenter.app;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.bean.ProAppGpsTrace;
import com.vallelia.hama.data.database.bean.ProAppGpsTraceDao;

import java.util.List;

public class ProAppGpsTraceDataPresenter {

    public static List<ProAppGpsTrace> get(long startDate) {
        return DataBaseConfig.getInstance().getDaoSession()
                .getProAppGpsTraceDao().queryBuilder().where(ProAppGpsTraceDao.Properties.StartDate.eq(startDate)).list();
    }

    /**
     * The delete runs directly in SQL; entities already loaded into the session's identity scope
     * stay attached.
     */
    public static void delete(String createTimeString) {
        DataBaseConfig.getInstance().getDaoSession()
                .getProAppGpsTraceDao().queryBuilder()
                        .where(ProAppGpsTraceDao.Properties.CreateTimeString.eq(createTimeString))
                                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void add(ProAppGpsTrace bean) {
        DataBaseConfig.getInstance().getDaoSession().getProAppGpsTraceDao().insert(bean);
    }

    public static void addTx(List<ProAppGpsTrace> beans) {
        // insertInTx inserts the whole list inside a single transaction.
        DataBaseConfig.getInstance().getDaoSession().getProAppGpsTraceDao().insertInTx(beans);
    }

}
