/*
 * Maps ProBodyData to PRO_BODY_DATA for greenDAO, in the same pattern as ProAppGpsTraceDao.
 * Properties fixes the column order, createTable and dropTable manage the table, bindValues turns
 * an entity into statement parameters, readEntity and readKey turn a cursor row back into an
 * entity, and updateKeyAfterInsert keeps bodyDataId in step with the row. Every column except _id
 * is NOT NULL, matching the primitive fields.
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
 * Data Access Object for the ProBodyData entity (table PRO_BODY_DATA).
 */
public class ProBodyDataDao extends AbstractDao<ProBodyData, Long> {

    public static final String TABLENAME = "PRO_BODY_DATA";

    public static class Properties {
        public final static Property BodyDataId = new Property(0, Long.class, "bodyDataId", true, "_id");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(4, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(5, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(6, int.class, "second", false, "SECOND");
        /**
         * Ordinal 7 means bind index 8 and cursor offset + 7; adding a column means extending
         * Properties, createTable, both bindValues and both readEntity methods at the same index.
         */
        public final static Property Date = new Property(7, long.class, "date", false, "DATE");
    }

    public ProBodyDataDao(DaoConfig config) {
        super(config);
    }

    public ProBodyDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // There is no unique index on YEAR, MONTH and DAY, so the table itself allows several rows
        // on one day.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_BODY_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: bodyDataId
                "\"YEAR\" INTEGER NOT NULL ," + // 1: year
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"DAY\" INTEGER NOT NULL ," + // 3: day
                "\"HOUR\" INTEGER NOT NULL ," + // 4: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 5: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 6: second
                "\"DATE\" INTEGER NOT NULL );"); // 7: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_BODY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProBodyData entity) {
        // Cleared first because the compiled statement is reused; a null bodyDataId then binds
        // NULL, and SQLite assigns the next id.
        stmt.clearBindings();

        Long bodyDataId = entity.getBodyDataId();
        if (bodyDataId != null) {
            stmt.bindLong(1, bodyDataId);
        }
        // Statement indices are 1-based while Properties ordinals start at 0, which is why year,
        // ordinal 1, binds at 2.
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        stmt.bindLong(7, entity.getSecond());
        stmt.bindLong(8, entity.getDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProBodyData entity) {
        // Must stay identical to the overload above, which serves the Database wrapper instead of
        // the raw statement.
        stmt.clearBindings();

        Long bodyDataId = entity.getBodyDataId();
        if (bodyDataId != null) {
            stmt.bindLong(1, bodyDataId);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        stmt.bindLong(7, entity.getSecond());
        stmt.bindLong(8, entity.getDate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from wherever this entity's columns start in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProBodyData readEntity(Cursor cursor, int offset) {
        // The primitive columns are read without null checks because the table declares them NOT
        // NULL; date is read with getLong and the split fields with getInt.
        return new ProBodyData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
                cursor.getInt(offset + 1), //
                cursor.getInt(offset + 2), //
                cursor.getInt(offset + 3), //
                cursor.getInt(offset + 4), //
                cursor.getInt(offset + 5), //
                cursor.getInt(offset + 6), //
                cursor.getLong(offset + 7)
        );
    }

    @Override
    public void readEntity(Cursor cursor, ProBodyData entity, int offset) {
        // Refills an existing object in place instead of creating a new one, using the same column
        // order as the constructor call above.
        entity.setBodyDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
        entity.setHour(cursor.getInt(offset + 4));
        entity.setMinute(cursor.getInt(offset + 5));
        entity.setSecond(cursor.getInt(offset + 6));
        entity.setDate(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProBodyData entity, long rowId) {
        // Copies the new row id into the entity, so a later update or delete on the same object
        // targets this row.
        entity.setBodyDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProBodyData entity) {
        if (entity != null) {
            return entity.getBodyDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProBodyData entity) {
        // Expects a non-null entity, unlike getKey above.
        return entity.getBodyDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
