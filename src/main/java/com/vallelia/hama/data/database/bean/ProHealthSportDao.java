/*
 * Maps ProHealthSport to the PRO_HEALTH_SPORT table for greenDAO's AbstractDao, which calls these
 * hooks when it creates, reads, inserts and updates rows. The twelve columns follow the Property
 * ordinals 0 to 11: a value sits at cursor index offset + ordinal and at statement index ordinal +
 * 1. bindValues writes an entity into a statement, readEntity and readKey rebuild it from a
 * cursor, and updateKeyAfterInsert stores the generated key. The nine int fields are positional
 * and all of the same type, so a column moved in one place but not the others would compile and
 * run while storing values in the wrong fields.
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
 * Data Access Object for the ProHealthSport entity (table PRO_HEALTH_SPORT).
 */
public class ProHealthSportDao extends AbstractDao<ProHealthSport, Long> {

    /**
     * The SQL strings in createTable and dropTable repeat this name literally, so the three must
     * change together.
     */
    public static final String TABLENAME = "PRO_HEALTH_SPORT";

    /**
     * Ordinals give each column's position. For example, TotalActiveTime has ordinal 8, so it is
     * read at cursor offset + 8 and bound at statement index 9; Date has ordinal 11 and is bound
     * at 12.
     */
    public static class Properties {
        public final static Property SportDataId = new Property(0, Long.class, "sportDataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property TotalStepCount = new Property(5, int.class, "totalStepCount", false, "TOTAL_STEP_COUNT");
        public final static Property TotalCalory = new Property(6, int.class, "totalCalory", false, "TOTAL_CALORY");
        public final static Property TotalDistance = new Property(7, int.class, "totalDistance", false, "TOTAL_DISTANCE");
        public final static Property TotalActiveTime = new Property(8, int.class, "totalActiveTime", false, "TOTAL_ACTIVE_TIME");
        public final static Property StartTime = new Property(9, int.class, "startTime", false, "START_TIME");
        public final static Property TimeSpace = new Property(10, int.class, "timeSpace", false, "TIME_SPACE");
        public final static Property Date = new Property(11, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthSportDao(DaoConfig config) {
        super(config);
    }

    public ProHealthSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so creating the table when it is already there succeeds
        // without effect.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id, MAC_ADDRESS and DATE are nullable. The ten int columns are NOT NULL, which
        // matches the entity's primitive fields and the unconditional binds below.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_SPORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: sportDataId
                "\"MAC_ADDRESS\" TEXT ," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"TOTAL_STEP_COUNT\" INTEGER NOT NULL ," + // 5: totalStepCount
                "\"TOTAL_CALORY\" INTEGER NOT NULL ," + // 6: totalCalory
                "\"TOTAL_DISTANCE\" INTEGER NOT NULL ," + // 7: totalDistance
                "\"TOTAL_ACTIVE_TIME\" INTEGER NOT NULL ," + // 8: totalActiveTime
                "\"START_TIME\" INTEGER NOT NULL ," + // 9: startTime
                "\"TIME_SPACE\" INTEGER NOT NULL ," + // 10: timeSpace
                "\"DATE\" INTEGER );"); // 11: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_SPORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthSport entity) {
        // Clears earlier bindings because the statement can be reused, and the nullable fields
        // below are skipped rather than bound. Otherwise, an entity with a null date would inherit
        // the previous entity's timestamp.
        stmt.clearBindings();

        Long sportDataId = entity.getSportDataId();
        // With no id bound, an insert gets the next AUTOINCREMENT key from SQLite.
        if (sportDataId != null) {
            stmt.bindLong(1, sportDataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Indices 3 to 11 receive the nine int fields in Properties order; for example,
        // getStartTime, ordinal 9, goes to index 10.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getTotalStepCount());
        stmt.bindLong(7, entity.getTotalCalory());
        stmt.bindLong(8, entity.getTotalDistance());
        stmt.bindLong(9, entity.getTotalActiveTime());
        stmt.bindLong(10, entity.getStartTime());
        stmt.bindLong(11, entity.getTimeSpace());

        java.util.Date date = entity.getDate();
        if (date != null) {
            // The Date is stored as its epoch milliseconds, which readEntity turns back into a
            // Date.
            stmt.bindLong(12, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthSport entity) {
        stmt.clearBindings();

        Long sportDataId = entity.getSportDataId();
        if (sportDataId != null) {
            stmt.bindLong(1, sportDataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getTotalStepCount());
        stmt.bindLong(7, entity.getTotalCalory());
        stmt.bindLong(8, entity.getTotalDistance());
        stmt.bindLong(9, entity.getTotalActiveTime());
        stmt.bindLong(10, entity.getStartTime());
        stmt.bindLong(11, entity.getTimeSpace());

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(12, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's _id column, so the key is read from there; a
        // NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProHealthSport readEntity(Cursor cursor, int offset) {
        // The cursor values are passed positionally, so index offset + n must line up with
        // constructor parameter n. Swapping, say, positions 6 and 7 would put distance into
        // totalCalory without any error.
        return new ProHealthSport( //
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
                cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11))
        );
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthSport entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, in the same order as the
        // constructor form, so a held object can be refreshed in place.
        entity.setSportDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setTotalStepCount(cursor.getInt(offset + 5));
        entity.setTotalCalory(cursor.getInt(offset + 6));
        entity.setTotalDistance(cursor.getInt(offset + 7));
        entity.setTotalActiveTime(cursor.getInt(offset + 8));
        entity.setStartTime(cursor.getInt(offset + 9));
        entity.setTimeSpace(cursor.getInt(offset + 10));
        entity.setDate(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthSport entity, long rowId) {
        // Saves the row id into the entity, so hasKey turns true and later updates or deletes
        // target this row.
        entity.setSportDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthSport entity) {
        // Null-safe: a null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getSportDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthSport entity) {
        // Reads the field directly, so a null entity is not accepted here, unlike in getKey.
        return entity.getSportDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
