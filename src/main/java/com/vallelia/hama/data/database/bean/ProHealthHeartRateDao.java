/*
 * Maps ProHealthHeartRate objects to rows of PRO_HEALTH_HEART_RATE through greenDAO's AbstractDao.
 * The static createTable and dropTable methods manage the schema. The two bindValues overloads
 * copy an entity into an insert or update statement, the readKey and readEntity methods rebuild it
 * from a cursor, and updateKeyAfterInsert, getKey and hasKey let greenDAO track the primary key.
 * All of these depend on one column order: property ordinal n is SQL parameter n+1 and cursor
 * column offset+n. Adding or moving a field therefore means changing Properties, createTable, both
 * bindValues overloads and both readEntity methods together.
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
 * Data Access Object for the ProHealthHeartRate entity (table PRO_HEALTH_HEART_RATE).
 */
public class ProHealthHeartRateDao extends AbstractDao<ProHealthHeartRate, Long> {

    /**
     * The table name without quotes; createTable and dropTable write the same name in quotes.
     */
    public static final String TABLENAME = "PRO_HEALTH_HEART_RATE";

    /**
     * One greenDAO Property per column, each giving its ordinal, Java type, field name, whether it
     * is the primary key, and the column name. Query code refers to these constants to name
     * columns, so the ordinals must match the column order in createTable.
     */
    public static class Properties {
        /**
         * The only property marked as primary key; it maps rateDataId to the column _id.
         */
        public final static Property RateDataId = new Property(0, Long.class, "rateDataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property StartTime = new Property(5, int.class, "startTime", false, "START_TIME");
        public final static Property SilentHeart = new Property(6, int.class, "silentHeart", false, "SILENT_HEART");
        public final static Property WarmUpThreshold = new Property(7, int.class, "warmUpThreshold", false, "WARM_UP_THRESHOLD");
        public final static Property Aerobic_threshold = new Property(8, int.class, "aerobic_threshold", false, "AEROBIC_THRESHOLD");
        public final static Property AnaerobicThreshold = new Property(9, int.class, "anaerobicThreshold", false, "ANAEROBIC_THRESHOLD");
        public final static Property Burn_fat_threshold = new Property(10, int.class, "burn_fat_threshold", false, "BURN_FAT_THRESHOLD");
        public final static Property Limit_threshold = new Property(11, int.class, "limit_threshold", false, "LIMIT_THRESHOLD");
        public final static Property WarmUpMins = new Property(12, int.class, "warmUpMins", false, "WARM_UP_MINS");
        public final static Property Burn_fat_mins = new Property(13, int.class, "burn_fat_mins", false, "BURN_FAT_MINS");
        public final static Property Aerobic_mins = new Property(14, int.class, "aerobic_mins", false, "AEROBIC_MINS");
        public final static Property AnaerobicMins = new Property(15, int.class, "anaerobicMins", false, "ANAEROBIC_MINS");
        public final static Property Limit_mins = new Property(16, int.class, "limit_mins", false, "LIMIT_MINS");
        public final static Property Range1 = new Property(17, int.class, "range1", false, "RANGE1");
        public final static Property Range2 = new Property(18, int.class, "range2", false, "RANGE2");
        public final static Property Range3 = new Property(19, int.class, "range3", false, "RANGE3");
        public final static Property Range4 = new Property(20, int.class, "range4", false, "RANGE4");
        public final static Property Range5 = new Property(21, int.class, "range5", false, "RANGE5");
        /**
         * Declared as java.util.Date, but stored in an INTEGER column as epoch milliseconds.
         */
        public final static Property Date = new Property(22, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthHeartRateDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a DaoSession; the one-argument constructor builds a DAO with no
     * session.
     */
    public ProHealthHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table leaves it and its rows
        // untouched. With false, SQLite raises an error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_HEART_RATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rateDataId
                "\"MAC_ADDRESS\" TEXT ," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: startTime
                "\"SILENT_HEART\" INTEGER NOT NULL ," + // 6: silentHeart
                "\"WARM_UP_THRESHOLD\" INTEGER NOT NULL ," + // 7: warmUpThreshold
                "\"AEROBIC_THRESHOLD\" INTEGER NOT NULL ," + // 8: aerobic_threshold
                "\"ANAEROBIC_THRESHOLD\" INTEGER NOT NULL ," + // 9: anaerobicThreshold
                "\"BURN_FAT_THRESHOLD\" INTEGER NOT NULL ," + // 10: burn_fat_threshold
                "\"LIMIT_THRESHOLD\" INTEGER NOT NULL ," + // 11: limit_threshold
                "\"WARM_UP_MINS\" INTEGER NOT NULL ," + // 12: warmUpMins
                "\"BURN_FAT_MINS\" INTEGER NOT NULL ," + // 13: burn_fat_mins
                "\"AEROBIC_MINS\" INTEGER NOT NULL ," + // 14: aerobic_mins
                "\"ANAEROBIC_MINS\" INTEGER NOT NULL ," + // 15: anaerobicMins
                "\"LIMIT_MINS\" INTEGER NOT NULL ," + // 16: limit_mins
                "\"RANGE1\" INTEGER NOT NULL ," + // 17: range1
                "\"RANGE2\" INTEGER NOT NULL ," + // 18: range2
                "\"RANGE3\" INTEGER NOT NULL ," + // 19: range3
                "\"RANGE4\" INTEGER NOT NULL ," + // 20: range4
                "\"RANGE5\" INTEGER NOT NULL ," + // 21: range5
                "\"DATE\" INTEGER );"); // 22: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes the table together with all summary rows; with ifExists false, a missing table
        // makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_HEART_RATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthHeartRate entity) {
        // Statements are reused across entities and SQLite keeps bindings after each run, so
        // without this reset a null field would silently take the value bound for the previous
        // entity.
        stmt.clearBindings();

        Long rateDataId = entity.getRateDataId();
        // Leaving parameter 1 unbound stores NULL into an INTEGER PRIMARY KEY AUTOINCREMENT
        // column, which makes SQLite generate the id.
        if (rateDataId != null) {
            stmt.bindLong(1, rateDataId);
        }

        String macAddress = entity.getMacAddress();
        // An unbound parameter is NULL, which the nullable MAC_ADDRESS column accepts.
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Each int is widened to long for binding, and the parameter index is always the property
        // ordinal plus one. For example, Year has ordinal 2 and parameter 3, and Range5 has
        // ordinal 21 and parameter 22.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSilentHeart());
        stmt.bindLong(8, entity.getWarmUpThreshold());
        stmt.bindLong(9, entity.getAerobic_threshold());
        stmt.bindLong(10, entity.getAnaerobicThreshold());
        stmt.bindLong(11, entity.getBurn_fat_threshold());
        stmt.bindLong(12, entity.getLimit_threshold());
        stmt.bindLong(13, entity.getWarmUpMins());
        stmt.bindLong(14, entity.getBurn_fat_mins());
        stmt.bindLong(15, entity.getAerobic_mins());
        stmt.bindLong(16, entity.getAnaerobicMins());
        stmt.bindLong(17, entity.getLimit_mins());
        stmt.bindLong(18, entity.getRange1());
        stmt.bindLong(19, entity.getRange2());
        stmt.bindLong(20, entity.getRange3());
        stmt.bindLong(21, entity.getRange4());
        stmt.bindLong(22, entity.getRange5());

        java.util.Date date = entity.getDate();
        // For example, a Date 1500 ms after the epoch binds 1500 to parameter 23; a null Date
        // leaves DATE as NULL.
        if (date != null) {
            stmt.bindLong(23, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthHeartRate entity) {
        // Same binding as the DatabaseStatement overload above, for Android's framework
        // SQLiteStatement; the two must stay identical, or rows would be stored differently
        // depending on which statement type greenDAO uses.
        stmt.clearBindings();

        Long rateDataId = entity.getRateDataId();
        if (rateDataId != null) {
            stmt.bindLong(1, rateDataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSilentHeart());
        stmt.bindLong(8, entity.getWarmUpThreshold());
        stmt.bindLong(9, entity.getAerobic_threshold());
        stmt.bindLong(10, entity.getAnaerobicThreshold());
        stmt.bindLong(11, entity.getBurn_fat_threshold());
        stmt.bindLong(12, entity.getLimit_threshold());
        stmt.bindLong(13, entity.getWarmUpMins());
        stmt.bindLong(14, entity.getBurn_fat_mins());
        stmt.bindLong(15, entity.getAerobic_mins());
        stmt.bindLong(16, entity.getAnaerobicMins());
        stmt.bindLong(17, entity.getLimit_mins());
        stmt.bindLong(18, entity.getRange1());
        stmt.bindLong(19, entity.getRange2());
        stmt.bindLong(20, entity.getRange3());
        stmt.bindLong(21, entity.getRange4());
        stmt.bindLong(22, entity.getRange5());

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(23, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, so the key is at
        // offset+0; a NULL _id is returned as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProHealthHeartRate readEntity(Cursor cursor, int offset) {
        // Columns are read strictly in order and passed to the full constructor positionally. With
        // offset 3, for example, range1 (ordinal 17) comes from cursor column 20. The int columns
        // are NOT NULL, so they are read without null checks, and only _id, MAC_ADDRESS and DATE
        // are tested for NULL.
        return new ProHealthHeartRate( //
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
                cursor.getInt(offset + 14), //
                cursor.getInt(offset + 15), //
                cursor.getInt(offset + 16), //
                cursor.getInt(offset + 17), //
                cursor.getInt(offset + 18), //
                cursor.getInt(offset + 19), //
                cursor.getInt(offset + 20), //
                cursor.getInt(offset + 21), //
                cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22))
        );
    }

    /**
     * Fills an existing instance in place instead of creating one. It overwrites every field, the
     * key included, using the same column positions as the constructor path above.
     */
    @Override
    public void readEntity(Cursor cursor, ProHealthHeartRate entity, int offset) {
        entity.setRateDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setStartTime(cursor.getInt(offset + 5));
        entity.setSilentHeart(cursor.getInt(offset + 6));
        entity.setWarmUpThreshold(cursor.getInt(offset + 7));
        entity.setAerobic_threshold(cursor.getInt(offset + 8));
        entity.setAnaerobicThreshold(cursor.getInt(offset + 9));
        entity.setBurn_fat_threshold(cursor.getInt(offset + 10));
        entity.setLimit_threshold(cursor.getInt(offset + 11));
        entity.setWarmUpMins(cursor.getInt(offset + 12));
        entity.setBurn_fat_mins(cursor.getInt(offset + 13));
        entity.setAerobic_mins(cursor.getInt(offset + 14));
        entity.setAnaerobicMins(cursor.getInt(offset + 15));
        entity.setLimit_mins(cursor.getInt(offset + 16));
        entity.setRange1(cursor.getInt(offset + 17));
        entity.setRange2(cursor.getInt(offset + 18));
        entity.setRange3(cursor.getInt(offset + 19));
        entity.setRange4(cursor.getInt(offset + 20));
        entity.setRange5(cursor.getInt(offset + 21));
        entity.setDate(cursor.isNull(offset + 22) ? null : new java.util.Date(cursor.getLong(offset + 22)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthHeartRate entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so that a later update or delete
        // of the same object targets that row.
        entity.setRateDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthHeartRate entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getRateDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthHeartRate entity) {
        // Expects a non-null entity; an entity is keyed only once rateDataId is set, either by the
        // caller or by updateKeyAfterInsert.
        return entity.getRateDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, so greenDAO treats these entities as updatable in place, through the
        // three-argument readEntity and key write-back.
        return true;
    }
}
