/*
 * Runs the greenDAO queries shared by every health presenter, using the DAO, sort property and
 * device-MAC condition that each subclass supplies. The insert and delete helpers are synchronized
 * on the presenter instance. db_delete, db_get and db_getAll AND the device-MAC condition into
 * their queries, while the _custom variants use only the caller's conditions. Reads return lists
 * sorted descending by getDescProperty.
 */
package com.vallelia.hama.data.database.presenter.device;

import com.vallelia.hama.data.database.ProDbUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

abstract class BaseHealthDbOperator<T> {


    synchronized void db_add(T t) {
        // A null entity is skipped without an error.
        if (t == null) {
            return;
        }
        AbstractDao dao = getDao();
        dao.insert(t);
    }

    synchronized void db_addTx(List<T> list) {
        // Null or empty lists are skipped, so insertInTx is only reached with at least one entity.
        if (list != null && list.size() > 0) {
            AbstractDao dao = getDao();
            dao.insertInTx(list);
        }
    }

    synchronized void db_deleteTx(List<T> list) {
        if (list != null && list.size() > 0) {
            AbstractDao dao = getDao();
            dao.deleteInTx(list);
        }
    }

    synchronized void db_delete(WhereCondition other, WhereCondition... another) {

        AbstractDao dao = getDao();
        QueryBuilder builder = dao.queryBuilder();
        WhereCondition macCondition = get_EQ_Condition_Device_Mac_Address();
        // builder.and joins the MAC condition with every given condition. The delete does not
        // detach entities, so objects already loaded in the session may stay cached after their
        // rows are gone.
        builder.where(builder.and(macCondition, other, another))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    synchronized void db_delete_custom(WhereCondition first, WhereCondition... more) {
        AbstractDao dao = getDao();
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(first, more)
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }


    void db_update(T t) {
        AbstractDao dao = getDao();
        dao.update(t);
    }


    List<T> db_get(WhereCondition other, WhereCondition... another) {
        AbstractDao dao = getDao();

        QueryBuilder builder = dao.queryBuilder();
        WhereCondition macCondition = get_EQ_Condition_Device_Mac_Address();
        // The MAC condition is always part of the query, so a caller's conditions only narrow rows
        // that already pass the device filter.
        builder.where(builder.and(macCondition, other, another))
                .orderDesc(getDescProperty());
        return builder.list();
    }

    List<T> db_get_custom(WhereCondition condition, WhereCondition... others) {

        AbstractDao dao = getDao();

        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(condition, others)
                .orderDesc(getDescProperty());

        return queryBuilder.list();
    }

    List<T> db_getAll() {
        AbstractDao dao = getDao();
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(get_EQ_Condition_Device_Mac_Address())
                .orderDesc(getDescProperty());
        return queryBuilder.list();
    }


    long db_getTotalSize() {
        AbstractDao dao = getDao();
        // No MAC condition is applied here, unlike db_getAll.
        return dao.count();
    }


    abstract AbstractDao getDao();

    abstract Property getDescProperty();

    abstract WhereCondition get_EQ_Condition_Device_Mac_Address();

    Date getWeekStartDate(int year, int weekOfYear) {
        return ProDbUtils.getWeekStartDate(year, weekOfYear);
    }

    Date getWeekEndDate(int year, int weekOfYear) {
        return ProDbUtils.getWeekEndDate(year, weekOfYear);
    }

    String getDeviceMacAddress() {
        // The address is read from ProDbUtils on every call rather than stored, so each condition
        // built afterwards uses the value current at that moment.
        return ProDbUtils.getConnectedDeviceMacAddress();
    }


}
