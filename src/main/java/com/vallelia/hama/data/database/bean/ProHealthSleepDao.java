/*
 * Maps ProHealthSleep objects to and from rows of the PRO_HEALTH_SLEEP table for greenDAO's
 * AbstractDao, which owns the statements and cursors and calls these overrides. bindValues copies
 * the fields into statement parameters, with the date as epoch milliseconds. readEntity rebuilds
 * or refreshes an object from the cursor columns in the same order. readKey, getKey, hasKey and
 * updateKeyAfterInsert keep sleepDataId tied to SQLite's row id, and the static createTable and
 * dropTable manage the schema without a DAO instance.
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
 * Data Access Object for the ProHealthSleep entity (table PRO_HEALTH_SLEEP).
 */
public class ProHealthSleepDao extends AbstractDao<ProHealthSleep, Long> {

    public static final String TABLENAME = "PRO_HEALTH_SLEEP";

    /**
     * Each Property's first argument is its column position; createTable, bindValues (position
     * plus one) and readEntity (offset plus position) all depend on this same order.
     */
    public static class Properties {
        public final static Property SleepDataId = new Property(0, Long.class, "sleepDataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property SleepEndedTimeH = new Property(5, int.class, "sleepEndedTimeH", false, "SLEEP_ENDED_TIME_H");
        public final static Property SleepEndedTimeM = new Property(6, int.class, "sleepEndedTimeM", false, "SLEEP_ENDED_TIME_M");
        public final static Property TotalSleepMinutes = new Property(7, int.class, "totalSleepMinutes", false, "TOTAL_SLEEP_MINUTES");
        public final static Property LightSleepCount = new Property(8, int.class, "lightSleepCount", false, "LIGHT_SLEEP_COUNT");
        public final static Property DeepSleepCount = new Property(9, int.class, "deepSleepCount", false, "DEEP_SLEEP_COUNT");
        public final static Property AwakeCount = new Property(10, int.class, "awakeCount", false, "AWAKE_COUNT");
        public final static Property LightSleepMinutes = new Property(11, int.class, "lightSleepMinutes", false, "LIGHT_SLEEP_MINUTES");
        public final static Property DeepSleepMinutes = new Property(12, int.class, "deepSleepMinutes", false, "DEEP_SLEEP_MINUTES");
        public final static Property SleepScore = new Property(13, int.class, "sleepScore", false, "SLEEP_SCORE");
        public final static Property Date = new Property(14, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthSleepDao(DaoConfig config) {
        super(config);
    }

    public ProHealthSleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeating the call on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it is the row id: a row inserted with _id
        // NULL gets a new id, and ids of deleted rows are not reused; the twelve int columns are
        // NOT NULL, while MAC_ADDRESS and DATE may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_SLEEP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: sleepDataId
                "\"MAC_ADDRESS\" TEXT ," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"SLEEP_ENDED_TIME_H\" INTEGER NOT NULL ," + // 5: sleepEndedTimeH
                "\"SLEEP_ENDED_TIME_M\" INTEGER NOT NULL ," + // 6: sleepEndedTimeM
                "\"TOTAL_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 7: totalSleepMinutes
                "\"LIGHT_SLEEP_COUNT\" INTEGER NOT NULL ," + // 8: lightSleepCount
                "\"DEEP_SLEEP_COUNT\" INTEGER NOT NULL ," + // 9: deepSleepCount
                "\"AWAKE_COUNT\" INTEGER NOT NULL ," + // 10: awakeCount
                "\"LIGHT_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 11: lightSleepMinutes
                "\"DEEP_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 12: deepSleepMinutes
                "\"SLEEP_SCORE\" INTEGER NOT NULL ," + // 13: sleepScore
                "\"DATE\" INTEGER );"); // 14: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_SLEEP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthSleep entity) {
        // Compiled statements are reused across entities, so clearing first makes every parameter
        // skipped below NULL instead of the previous entity's value, e.g. a stale date or
        // macAddress.
        stmt.clearBindings();

        Long sleepDataId = entity.getSleepDataId();
        if (sleepDataId != null) {
            // Leaving _id unbound when the key is null stores NULL, which makes SQLite assign the
            // next row id on insert.
            stmt.bindLong(1, sleepDataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Year through sleepScore are primitives and always bound; their positions 3 to 14 are
        // Properties 2 to 13 shifted by one, because statement parameters start at 1.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getSleepEndedTimeH());
        stmt.bindLong(7, entity.getSleepEndedTimeM());
        stmt.bindLong(8, entity.getTotalSleepMinutes());
        stmt.bindLong(9, entity.getLightSleepCount());
        stmt.bindLong(10, entity.getDeepSleepCount());
        stmt.bindLong(11, entity.getAwakeCount());
        stmt.bindLong(12, entity.getLightSleepMinutes());
        stmt.bindLong(13, entity.getDeepSleepMinutes());
        stmt.bindLong(14, entity.getSleepScore());

        java.util.Date date = entity.getDate();
        if (date != null) {
            // Epoch milliseconds, e.g. a Date one day after the epoch binds 86400000; readEntity
            // turns it back into a Date with new Date(long).
            stmt.bindLong(15, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthSleep entity) {
        // greenDAO chooses this overload or the DatabaseStatement one depending on the database
        // wrapper, so the two bodies must stay identical.
        stmt.clearBindings();

        Long sleepDataId = entity.getSleepDataId();
        if (sleepDataId != null) {
            stmt.bindLong(1, sleepDataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getSleepEndedTimeH());
        stmt.bindLong(7, entity.getSleepEndedTimeM());
        stmt.bindLong(8, entity.getTotalSleepMinutes());
        stmt.bindLong(9, entity.getLightSleepCount());
        stmt.bindLong(10, entity.getDeepSleepCount());
        stmt.bindLong(11, entity.getAwakeCount());
        stmt.bindLong(12, entity.getLightSleepMinutes());
        stmt.bindLong(13, entity.getDeepSleepMinutes());
        stmt.bindLong(14, entity.getSleepScore());

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(15, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query; a NULL
        // key becomes null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProHealthSleep readEntity(Cursor cursor, int offset) {
        // Constructor arguments are read by position: with offset 0, SLEEP_SCORE comes from column
        // 13 and DATE from column 14; if fifteen columns of another entity came first, offset
        // would be 15 and DATE would come from column 29.
        return new ProHealthSleep( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
                cursor.getInt(offset + 2), //
                cursor.getInt(offset + 3), //
                cursor.getInt(offset + 4), //
                cursor.getInt(offset + 5), //
                cursor.getInt(offset + 6), //
                cursor.getInt(offset + 7), //
                cursor.getInt(offset + 8), //
                cursor.getInt(offset + 9), //
                cursor.getInt(offset + 10), //
                cursor.getInt(offset + 11), //
                cursor.getInt(offset + 12), //
                cursor.getInt(offset + 13), //
                cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14))
        );
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthSleep entity, int offset) {
        // Refreshes an existing object in place, reading the same columns as the constructor-based
        // overload.
        entity.setSleepDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setSleepEndedTimeH(cursor.getInt(offset + 5));
        entity.setSleepEndedTimeM(cursor.getInt(offset + 6));
        entity.setTotalSleepMinutes(cursor.getInt(offset + 7));
        entity.setLightSleepCount(cursor.getInt(offset + 8));
        entity.setDeepSleepCount(cursor.getInt(offset + 9));
        entity.setAwakeCount(cursor.getInt(offset + 10));
        entity.setLightSleepMinutes(cursor.getInt(offset + 11));
        entity.setDeepSleepMinutes(cursor.getInt(offset + 12));
        entity.setSleepScore(cursor.getInt(offset + 13));
        entity.setDate(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthSleep entity, long rowId) {
        // The row id returned by the insert equals _id because _id is the INTEGER PRIMARY KEY, so
        // it is copied into the object for later updates and deletes.
        entity.setSleepDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthSleep entity) {
        // Returns null for a null entity; hasKey has no such check and must get a non-null entity.
        if (entity != null) {
            return entity.getSleepDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthSleep entity) {
        return entity.getSleepDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells the base class that these objects may be changed in place, as
        // updateKeyAfterInsert does when it sets sleepDataId.
        return true;
    }
}
