/*
 * Stores body data per calendar day through the ProBodyData DAO of the shared DataBaseConfig
 * session. addOrUpdate looks the day up by its year, month and day columns, deletes that day's
 * rows if any exist, and then inserts through add. add first fills the date column from the full
 * timestamp fields. add on its own does not check for an existing row.
 */
package com.vallelia.hama.data.database.presenter.app;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.ProDbUtils;
import com.vallelia.hama.data.database.bean.ProBodyData;
import com.vallelia.hama.data.database.bean.ProBodyDataDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * APP端身体信息数据
 *
 */
public class ProBodyDataPresenter {

    public static void addOrUpdate(ProBodyData bean) {
        // Only tests whether the day has a row; the delete that follows removes every row of that
        // day, not just the one returned.
        ProBodyData proBodyData = get(bean.getYear(), bean.getMonth(), bean.getDay());
        if (proBodyData != null) {
            delete(proBodyData.getYear(), proBodyData.getMonth(), proBodyData.getDay());
        }
        add(bean);

    }

    public static void add(ProBodyData bean) {
        // Here the date includes hour, minute and second, unlike the daily-goal and weight
        // presenters, so two records on the same day get different date values.
        long date = ProDbUtils.getDate(bean.getYear(), bean.getMonth(), bean.getDay(), bean.getHour(), bean.getMinute(), bean.getSecond()).getTime();
        bean.setDate(date);
        DataBaseConfig.getInstance().getDaoSession().getProBodyDataDao().insert(bean);
    }

    public static List<ProBodyData> getAll() {
        return DataBaseConfig.getInstance().getDaoSession().getProBodyDataDao().loadAll();
    }

    public static ProBodyData get(int year, int month, int day) {
        QueryBuilder<ProBodyData> qb = DataBaseConfig.getInstance().getDaoSession().getProBodyDataDao().queryBuilder();
        qb.where(qb.and(ProBodyDataDao.Properties.Year.eq(year), ProBodyDataDao.Properties.Month.eq(month), ProBodyDataDao.Properties.Day.eq(day)));
        List<ProBodyData> list = qb.list();
        // When several rows match, the first the query returns is used; no match gives null.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public static List<ProBodyData> get(WhereCondition cond, WhereCondition... condMore) {
        return DataBaseConfig.getInstance().getDaoSession().getProBodyDataDao().queryBuilder()
                .where(cond, condMore).list();
    }

    public static void delete(int year, int month, int day) {
        QueryBuilder<ProBodyData> qb = DataBaseConfig.getInstance().getDaoSession().getProBodyDataDao().queryBuilder();
        // Rows are deleted in SQL without detaching entities already cached in the session.
        qb.where(qb.and(ProBodyDataDao.Properties.Year.eq(year), ProBodyDataDao.Properties.Month.eq(month), ProBodyDataDao.Properties.Day.eq(day)))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

}
