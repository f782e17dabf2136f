/*
 * Maps ProAppGpsTrace to its table for greenDAO. Properties lists the columns in order,
 * createTable and dropTable manage the schema, bindValues writes an entity into a prepared insert
 * or update, readKey and readEntity rebuild it from a cursor row, and the key methods tie the row
 * id to traceId. Column position is shared by all of them: ordinal n in Properties is bind index n
 * + 1 and cursor offset + n.
 */
package com.vallelia.hama.data.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.vallelia.hama.common.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Data Access Object for the ProAppGpsTrace entity (table PRO_APP_GPS_TRACE).
 */
public class ProAppGpsTraceDao extends AbstractDao<ProAppGpsTrace, Long> {

    public static final String TABLENAME = "PRO_APP_GPS_TRACE";

    public static class Properties {
        /**
         * The true flag marks traceId as the primary key, stored in the _id column.
         */
        public final static Property TraceId = new Property(0, Long.class, "traceId", true, "_id");
        public final static Property StartDate = new Property(1, long.class, "startDate", false, "START_DATE");
        public final static Property CreateTimeString = new Property(2, String.class, "createTimeString", false, "CREATE_TIME_STRING");
    }

    public ProAppGpsTraceDao(DaoConfig config) {
        super(config);
    }

    public ProAppGpsTraceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call can run on every open without failing once the table
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_APP_GPS_TRACE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: traceId
                "\"START_DATE\" INTEGER NOT NULL ," + // 1: startDate
                "\"CREATE_TIME_STRING\" TEXT );"); // 2: createTimeString
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_APP_GPS_TRACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProAppGpsTrace entity) {
        // Statements are reused between rows, so earlier bindings must be cleared; otherwise a
        // null traceId or createTimeString would inherit the previous row's value instead of
        // binding NULL.
        stmt.clearBindings();

        Long traceId = entity.getTraceId();
        // A null id leaves index 1 unbound, that is NULL, so the AUTOINCREMENT key receives a
        // fresh value.
        if (traceId != null) {
            stmt.bindLong(1, traceId);
        }
        stmt.bindLong(2, entity.getStartDate());

        String createTimeString = entity.getCreateTimeString();
        if (createTimeString != null) {
            stmt.bindString(3, createTimeString);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProAppGpsTrace entity) {
        // Same binding as the DatabaseStatement overload, but for the raw Android statement; the
        // two must change together.
        stmt.clearBindings();

        Long traceId = entity.getTraceId();
        if (traceId != null) {
            stmt.bindLong(1, traceId);
        }
        stmt.bindLong(2, entity.getStartDate());

        String createTimeString = entity.getCreateTimeString();
        if (createTimeString != null) {
            stmt.bindString(3, createTimeString);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: 0 for a plain query, larger
        // when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProAppGpsTrace readEntity(Cursor cursor, int offset) {
        // START_DATE is NOT NULL, so it is read without a null check, while the nullable columns
        // map NULL to null.
        return new ProAppGpsTrace( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
                cursor.getLong(offset + 1), //
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
    }

    @Override
    public void readEntity(Cursor cursor, ProAppGpsTrace entity, int offset) {
        entity.setTraceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartDate(cursor.getLong(offset + 1));
        entity.setCreateTimeString(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProAppGpsTrace entity, long rowId) {
        // Writes the id SQLite assigned back into the entity, so later updates and deletes on the
        // same object find the row.
        entity.setTraceId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProAppGpsTrace entity) {
        if (entity != null) {
            return entity.getTraceId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProAppGpsTrace entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getTraceId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
