/*
 * Maps ProHealthActivity objects to rows of the PRO_HEALTH_ACTIVITY SQLite table through
 * greenDAO's AbstractDao, keyed by the Long activityId. For each of the 25 columns, the Property
 * ordinal, the CREATE TABLE position, the bind index minus one, the cursor offset and the
 * constructor argument position must all agree. Besides the plain ints, three conversions happen
 * both ways: the boolean isUploaded becomes an INTEGER 0 or 1, the Date becomes INTEGER epoch
 * milliseconds, and a null String becomes SQL NULL. greenDAO calls bindValues when writing,
 * readKey and readEntity when loading, updateKeyAfterInsert after an insert, and getKey and hasKey
 * to tell stored entities from new ones.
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
 * Data Access Object for the ProHealthActivity entity (table PRO_HEALTH_ACTIVITY).
 */
public class ProHealthActivityDao extends AbstractDao<ProHealthActivity, Long> {

    /**
     * This name has to match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "PRO_HEALTH_ACTIVITY";

    /**
     * Each ordinal here is the cursor offset that readEntity reads and one less than the bind
     * index that bindValues uses.
     */
    public static class Properties {
        /**
         * activityId maps to "_id", the only primary-key column.
         */
        public final static Property ActivityId = new Property(0, Long.class, "activityId", true, "_id");
        /**
         * MacAddress and Hr_data_vlaue_json are the only String columns, and both are nullable
         * TEXT.
         */
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(7, int.class, "second", false, "SECOND");
        public final static Property Hr_data_interval_minute = new Property(8, int.class, "hr_data_interval_minute", false, "HR_DATA_INTERVAL_MINUTE");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property Step = new Property(10, int.class, "step", false, "STEP");
        public final static Property Durations = new Property(11, int.class, "durations", false, "DURATIONS");
        public final static Property Calories = new Property(12, int.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(13, int.class, "distance", false, "DISTANCE");
        public final static Property Avg_hr_value = new Property(14, int.class, "avg_hr_value", false, "AVG_HR_VALUE");
        public final static Property Max_hr_value = new Property(15, int.class, "max_hr_value", false, "MAX_HR_VALUE");
        public final static Property WarmUpMins = new Property(16, int.class, "warmUpMins", false, "WARM_UP_MINS");
        public final static Property Burn_fat_mins = new Property(17, int.class, "burn_fat_mins", false, "BURN_FAT_MINS");
        public final static Property Aerobic_mins = new Property(18, int.class, "aerobic_mins", false, "AEROBIC_MINS");
        public final static Property AnaerobicMins = new Property(19, int.class, "anaerobicMins", false, "ANAEROBIC_MINS");
        public final static Property Limit_mins = new Property(20, int.class, "limit_mins", false, "LIMIT_MINS");
        public final static Property Hr_data_vlaue_json = new Property(21, String.class, "hr_data_vlaue_json", false, "HR_DATA_VLAUE_JSON");
        public final static Property DataFrom = new Property(22, int.class, "dataFrom", false, "DATA_FROM");
        /**
         * The Java type is boolean, but the column is an INTEGER that holds 0 or 1.
         */
        public final static Property IsUploaded = new Property(23, boolean.class, "isUploaded", false, "IS_UPLOADED");
        /**
         * The Date is held in an INTEGER column as epoch milliseconds.
         */
        public final static Property Date = new Property(24, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthActivityDao(DaoConfig config) {
        super(config);
    }

    public ProHealthActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, running this against an existing table does nothing; with
        // false, execSQL fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only MAC_ADDRESS, HR_DATA_VLAUE_JSON and DATE allow NULL, matching the three entity
        // fields that can be null; every primitive field is NOT NULL and always bound.
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_ACTIVITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: activityId
                "\"MAC_ADDRESS\" TEXT ," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 7: second
                "\"HR_DATA_INTERVAL_MINUTE\" INTEGER NOT NULL ," + // 8: hr_data_interval_minute
                "\"TYPE\" INTEGER NOT NULL ," + // 9: type
                "\"STEP\" INTEGER NOT NULL ," + // 10: step
                "\"DURATIONS\" INTEGER NOT NULL ," + // 11: durations
                "\"CALORIES\" INTEGER NOT NULL ," + // 12: calories
                "\"DISTANCE\" INTEGER NOT NULL ," + // 13: distance
                "\"AVG_HR_VALUE\" INTEGER NOT NULL ," + // 14: avg_hr_value
                "\"MAX_HR_VALUE\" INTEGER NOT NULL ," + // 15: max_hr_value
                "\"WARM_UP_MINS\" INTEGER NOT NULL ," + // 16: warmUpMins
                "\"BURN_FAT_MINS\" INTEGER NOT NULL ," + // 17: burn_fat_mins
                "\"AEROBIC_MINS\" INTEGER NOT NULL ," + // 18: aerobic_mins
                "\"ANAEROBIC_MINS\" INTEGER NOT NULL ," + // 19: anaerobicMins
                "\"LIMIT_MINS\" INTEGER NOT NULL ," + // 20: limit_mins
                "\"HR_DATA_VLAUE_JSON\" TEXT ," + // 21: hr_data_vlaue_json
                "\"DATA_FROM\" INTEGER NOT NULL ," + // 22: dataFrom
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 23: isUploaded
                "\"DATE\" INTEGER );"); // 24: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set to false, dropping a table that is missing makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthActivity entity) {
        // Positions 1, 2, 22 and 25 are skipped when their values are null, so old bindings must
        // be cleared first. Otherwise, inserting one workout with a date and then one without a
        // date would give the second row the first one's timestamp.
        stmt.clearBindings();

        Long activityId = entity.getActivityId();
        // A null id leaves position 1 unbound, so the statement gets NULL and SQLite assigns a new
        // row id.
        if (activityId != null) {
            stmt.bindLong(1, activityId);
        }

        String macAddress = entity.getMacAddress();
        // A null MAC address leaves position 2 unbound, and the column is stored as NULL.
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Each int field is bound as a long at its Property ordinal plus one, so year, at ordinal
        // 2, goes to position 3.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getHr_data_interval_minute());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getStep());
        stmt.bindLong(12, entity.getDurations());
        stmt.bindLong(13, entity.getCalories());
        stmt.bindLong(14, entity.getDistance());
        stmt.bindLong(15, entity.getAvg_hr_value());
        stmt.bindLong(16, entity.getMax_hr_value());
        stmt.bindLong(17, entity.getWarmUpMins());
        stmt.bindLong(18, entity.getBurn_fat_mins());
        stmt.bindLong(19, entity.getAerobic_mins());
        stmt.bindLong(20, entity.getAnaerobicMins());
        stmt.bindLong(21, entity.getLimit_mins());

        String hr_data_vlaue_json = entity.getHr_data_vlaue_json();
        // A null JSON string leaves position 22 unbound, and the column is stored as NULL.
        if (hr_data_vlaue_json != null) {
            stmt.bindString(22, hr_data_vlaue_json);
        }
        stmt.bindLong(23, entity.getDataFrom());
        // true is stored as 1 and false as 0; readEntity reads the value back as getShort != 0, so
        // any value other than zero becomes true.
        stmt.bindLong(24, entity.getIsUploaded() ? 1L : 0L);

        java.util.Date date = entity.getDate();
        // A Date is stored as getTime milliseconds, so new Date(1000) is written as 1000; a null
        // date leaves position 25 NULL, and readEntity gives null back.
        if (date != null) {
            stmt.bindLong(25, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthActivity entity) {
        stmt.clearBindings();

        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(1, activityId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getHr_data_interval_minute());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getStep());
        stmt.bindLong(12, entity.getDurations());
        stmt.bindLong(13, entity.getCalories());
        stmt.bindLong(14, entity.getDistance());
        stmt.bindLong(15, entity.getAvg_hr_value());
        stmt.bindLong(16, entity.getMax_hr_value());
        stmt.bindLong(17, entity.getWarmUpMins());
        stmt.bindLong(18, entity.getBurn_fat_mins());
        stmt.bindLong(19, entity.getAerobic_mins());
        stmt.bindLong(20, entity.getAnaerobicMins());
        stmt.bindLong(21, entity.getLimit_mins());

        String hr_data_vlaue_json = entity.getHr_data_vlaue_json();
        if (hr_data_vlaue_json != null) {
            stmt.bindString(22, hr_data_vlaue_json);
        }
        stmt.bindLong(23, entity.getDataFrom());
        stmt.bindLong(24, entity.getIsUploaded() ? 1L : 0L);

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(25, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity starts in the cursor row; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProHealthActivity readEntity(Cursor cursor, int offset) {
        // Values are passed to the constructor by position, from offset up to offset plus 24. The
        // four nullable columns are checked with isNull first, so that NULL stays null instead of
        // being read as a number or turned into a Date.
        return new ProHealthActivity( //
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
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), //
                cursor.getInt(offset + 22), //
                cursor.getShort(offset + 23) != 0, //
                cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24))
        );
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthActivity entity, int offset) {
        // Overwrites every field of an existing instance with the row at offset; the conversions
        // have to match the constructor form above.
        entity.setActivityId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setSecond(cursor.getInt(offset + 7));
        entity.setHr_data_interval_minute(cursor.getInt(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setStep(cursor.getInt(offset + 10));
        entity.setDurations(cursor.getInt(offset + 11));
        entity.setCalories(cursor.getInt(offset + 12));
        entity.setDistance(cursor.getInt(offset + 13));
        entity.setAvg_hr_value(cursor.getInt(offset + 14));
        entity.setMax_hr_value(cursor.getInt(offset + 15));
        entity.setWarmUpMins(cursor.getInt(offset + 16));
        entity.setBurn_fat_mins(cursor.getInt(offset + 17));
        entity.setAerobic_mins(cursor.getInt(offset + 18));
        entity.setAnaerobicMins(cursor.getInt(offset + 19));
        entity.setLimit_mins(cursor.getInt(offset + 20));
        entity.setHr_data_vlaue_json(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDataFrom(cursor.getInt(offset + 22));
        // The stored 0 or 1 becomes the boolean again; any value other than zero reads as true.
        entity.setIsUploaded(cursor.getShort(offset + 23) != 0);
        // A NULL date column gives a null Date; any other value is read as epoch milliseconds.
        entity.setDate(cursor.isNull(offset + 24) ? null : new java.util.Date(cursor.getLong(offset + 24)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthActivity entity, long rowId) {
        // Writing the row id into the entity lets later updates and deletes find its row; the
        // value returned becomes the key.
        entity.setActivityId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthActivity entity) {
        // A null entity gives a null key instead of throwing an exception.
        if (entity != null) {
            return entity.getActivityId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthActivity entity) {
        // Only activityId decides whether an entity counts as stored.
        return entity.getActivityId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this table in place.
        return true;
    }
}
