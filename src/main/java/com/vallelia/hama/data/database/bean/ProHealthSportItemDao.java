/*
 * Maps ProHealthSportItem objects to rows of one SQLite table through greenDAO. The ordinals in
 * Properties are the column positions used everywhere else: createTable declares the columns in
 * that order, bindValues fills statement slots at ordinal plus one, and readEntity reads cursor
 * columns at offset plus ordinal. The table must exist (createTable) before the base class runs
 * any insert or query. After an insert, the base class hands the new row id to
 * updateKeyAfterInsert, which writes it into the entity so later updates and deletes find the same
 * row.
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
 * Data Access Object for the ProHealthSportItem entity (table PRO_HEALTH_SPORT_ITEM).
 */
public class ProHealthSportItemDao extends AbstractDao<ProHealthSportItem, Long> {

    public static final String TABLENAME = "PRO_HEALTH_SPORT_ITEM";

    /**
     * Each ordinal must stay aligned with createTable, both bindValues methods and both readEntity
     * methods; moving one column means changing all five together.
     */
    public static class Properties {
        /**
         * The key is a boxed Long so that null can mean "not yet inserted"; the column name is
         * "_id".
         */
        public final static Property SportItemDataId = new Property(0, Long.class, "sportItemDataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property StepCount = new Property(5, int.class, "stepCount", false, "STEP_COUNT");
        public final static Property ActiveTime = new Property(6, int.class, "activeTime", false, "ACTIVE_TIME");
        public final static Property Calory = new Property(7, int.class, "calory", false, "CALORY");
        public final static Property Distance = new Property(8, int.class, "distance", false, "DISTANCE");
        /**
         * Stored as epoch milliseconds in an INTEGER column; getTime() on write, new Date(long) on
         * read.
         */
        public final static Property Date = new Property(9, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthSportItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also gives the base class the owning DaoSession.
     */
    public ProHealthSportItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the concatenated SQL well formed; with
        // false the statement fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only fields whose Java type can hold null (id, MAC, date) get nullable columns; every
        // int field is NOT NULL, so reads can call getInt without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_SPORT_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: sportItemDataId
                "\"MAC_ADDRESS\" TEXT ," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"STEP_COUNT\" INTEGER NOT NULL ," + // 5: stepCount
                "\"ACTIVE_TIME\" INTEGER NOT NULL ," + // 6: activeTime
                "\"CALORY\" INTEGER NOT NULL ," + // 7: calory
                "\"DISTANCE\" INTEGER NOT NULL ," + // 8: distance
                "\"DATE\" INTEGER );"); // 9: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_SPORT_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthSportItem entity) {
        // The statement is reused across entities. Null fields skip their bind, so clearing first
        // makes those slots NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long sportItemDataId = entity.getSportItemDataId();
        // Leaving the id unbound inserts NULL into an AUTOINCREMENT key, so SQLite assigns the
        // next id.
        if (sportItemDataId != null) {
            stmt.bindLong(1, sportItemDataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Slot is ordinal plus one, e.g. year has ordinal 2 and goes to slot 3; ints widen to long
        // without loss.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStepCount());
        stmt.bindLong(7, entity.getActiveTime());
        stmt.bindLong(8, entity.getCalory());
        stmt.bindLong(9, entity.getDistance());

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthSportItem entity) {
        // Same as the DatabaseStatement overload; keep the two in step when columns change.
        stmt.clearBindings();

        Long sportItemDataId = entity.getSportItemDataId();
        if (sportItemDataId != null) {
            stmt.bindLong(1, sportItemDataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStepCount());
        stmt.bindLong(7, entity.getActiveTime());
        stmt.bindLong(8, entity.getCalory());
        stmt.bindLong(9, entity.getDistance());

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset; a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProHealthSportItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, e.g. with offset 0 the id is
        // column 0 and the date column 9. Arguments must follow the constructor's parameter order,
        // which the compiler cannot check among the seven ints.
        return new ProHealthSportItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
                cursor.getInt(offset + 2), //
                cursor.getInt(offset + 3), //
                cursor.getInt(offset + 4), //
                cursor.getInt(offset + 5), //
                cursor.getInt(offset + 6), //
                cursor.getInt(offset + 7), //
                cursor.getInt(offset + 8), //
                cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9))
        );
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthSportItem entity, int offset) {
        // Refresh form: overwrites every field of an existing object from the row, including
        // setting nullable ones back to null.
        entity.setSportItemDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setStepCount(cursor.getInt(offset + 5));
        entity.setActiveTime(cursor.getInt(offset + 6));
        entity.setCalory(cursor.getInt(offset + 7));
        entity.setDistance(cursor.getInt(offset + 8));
        entity.setDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthSportItem entity, long rowId) {
        // With an AUTOINCREMENT INTEGER PRIMARY KEY the SQLite rowId is the _id value, so it can
        // be stored as the key directly.
        entity.setSportItemDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthSportItem entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getSportItemDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthSportItem entity) {
        // Unlike getKey this dereferences entity, so the caller must pass a non-null object.
        return entity.getSportItemDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells the base class it may write into entities, such as setting the key after
        // insert.
        return true;
    }
}
