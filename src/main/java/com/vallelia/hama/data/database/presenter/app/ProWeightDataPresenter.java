/*
 * Keeps one weight record per day through the ProWeightData DAO of the shared DataBaseConfig
 * session. addOrUpdate stores a day-level date value on the bean and looks for a row with that
 * value. If one exists, it deletes that day's rows by the year, month and day columns before
 * inserting. List queries return rows newest first by date, and getBefore includes the given day
 * itself.
 */
package com.vallelia.hama.data.database.presenter.app;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.ProDbUtils;
import com.vallelia.hama.data.database.bean.ProWeightData;
import com.vallelia.hama.data.database.bean.ProWeightDataDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Body weight
 *
 */
public class ProWeightDataPresenter {

    public static synchronized void addOrUpdate(ProWeightData bean) {
        long date = ProDbUtils.getDate(bean.getYear(), bean.getMonth(), bean.getDay()).getTime();
        bean.setDate(date);
        // greenDAO's unique() returns null when no row has this date and throws when several do,
        // so this lookup relies on at most one row per date.
        ProWeightData proWeightData = get(date);
        if (proWeightData != null) {
            // Matches on the year, month and day columns rather than the date value, removing
            // every row of that day.
            delete(bean.getYear(), bean.getMonth(), bean.getDay());
        }
        DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().insert(bean);
    }

    public static List<ProWeightData> getAll() {
        return DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().loadAll();
    }

    public static List<ProWeightData> getBefore(int year, int month, int day) {
        long date = ProDbUtils.getDate(year, month, day).getTime();
        // le makes the bound inclusive, so a record stored by addOrUpdate for exactly this day is
        // returned, first in the list because of the descending order.
        return get(ProWeightDataDao.Properties.Date.le(date));
    }

    public static List<ProWeightData> get(WhereCondition cond, WhereCondition... condMore) {
        return DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().queryBuilder()
                .where(cond, condMore).orderDesc(ProWeightDataDao.Properties.Date).list();
    }

    public static ProWeightData get(int year, int month, int day) {
        long date = ProDbUtils.getDate(year, month, day).getTime();
        return get(date);
    }

    private static ProWeightData get(long date) {
        return DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().queryBuilder()
                .where(ProWeightDataDao.Properties.Date.eq(date)).unique();
    }

    public static void delete(int year, int month, int day) {
        QueryBuilder<ProWeightData> qb = DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().queryBuilder();
        qb.where(qb.and(ProWeightDataDao.Properties.Year.eq(year), ProWeightDataDao.Properties.Month.eq(month), ProWeightDataDao.Properties.Day.eq(day)))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private static void delete(ProWeightData bean) {
        DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().delete(bean);
    }

    public static synchronized void addTx(List<ProWeightData> beans) {
        // Inserts all rows in one transaction without the per-day replacement that addOrUpdate
        // performs, so a day can end up with a second row.
        DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().insertInTx(beans);
    }

    public static long getTotalSize() {
        // Counts every row in the table, whatever its date.
        return DataBaseConfig.getInstance().getDaoSession().getProWeightDataDao().count();
    }

}
