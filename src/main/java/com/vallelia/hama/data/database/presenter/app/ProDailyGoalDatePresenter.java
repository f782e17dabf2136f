/*
 * Keeps daily goals keyed by a date value computed from year, month and day through
 * ProDbUtils.getDate. addOrUpdate writes that value into the bean, removes an existing goal with
 * the same value and inserts the bean. addOrUpdate and addTx are static synchronized, so they lock
 * on the class and two concurrent addOrUpdate calls run one after the other.
 */
package com.vallelia.hama.data.database.presenter.app;

import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.database.ProDbUtils;
import com.vallelia.hama.data.database.bean.ProDailyGoal;
import com.vallelia.hama.data.database.bean.ProDailyGoalDao;
import com.vallelia.hama.util.ObjectUtil;

import java.util.List;

/**
 * 每日目标数据
 *
 */
public class ProDailyGoalDatePresenter {

    public static synchronized void addOrUpdate(ProDailyGoal bean) {
        long date = ProDbUtils.getDate(bean.getYear(), bean.getMonth(), bean.getDay()).getTime();
        bean.setDate(date);
        ProDailyGoal proDailyGoal = get(date);
        if (proDailyGoal != null) {
            // Deletes by the found entity's key, so only that single row is removed; any other
            // rows sharing the date stay.
            delete(proDailyGoal);
        }
        DataBaseConfig.getInstance().getDaoSession().getProDailyGoalDao().insert(bean);
    }

    public static List<ProDailyGoal> getAll() {
        return DataBaseConfig.getInstance().getDaoSession().getProDailyGoalDao().loadAll();
    }

    public static ProDailyGoal get(int year, int month, int day){
        long date = ProDbUtils.getDate(year, month, day).getTime();
        return get(date);
    }

    private static ProDailyGoal get(long date) {
        try {
            List<ProDailyGoal> list =
                    DataBaseConfig.getInstance().getDaoSession().getProDailyGoalDao().queryBuilder()
                            .where(ProDailyGoalDao.Properties.Date.eq(date)).list();
            if (ObjectUtil.isCollectionEmpty(list)) {
                return null;
            }
            // With several rows for one date, the last in query order is returned; any exception
            // during the query is printed and treated as no goal.
            return list.get(list.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void delete(ProDailyGoal bean) {
        DataBaseConfig.getInstance().getDaoSession().getProDailyGoalDao().delete(bean);
    }

    public static synchronized void addTx(List<ProDailyGoal> beans) {
        DataBaseConfig.getInstance().getDaoSession().getProDailyGoalDao().insertInTx(beans);
    }
}
