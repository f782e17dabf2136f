/*
 * Maps ProHealthGps objects to the PRO_HEALTH_GPS SQLite table for the greenDAO base class, which
 * calls these overrides during inserts, updates, loads and refreshes. Ten columns keep one order
 * across the Properties ordinals, the CREATE TABLE list, the 0-based cursor offsets in readEntity
 * and the 1-based indexes in bindValues. The nullable id, MAC_ADDRESS and DATE are bound only when
 * present and read through isNull checks. After an insert, updateKeyAfterInsert stores the
 * generated row id in the object so it can later be updated or deleted.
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
 * Data Access Object for the ProHealthGps entity (table PRO_HEALTH_GPS).
 */
public class ProHealthGpsDao extends AbstractDao<ProHealthGps, Long> {

    public static final String TABLENAME = "PRO_HEALTH_GPS";

    /**
     * Ordinal, field name and SQL column name for each column, shared by query building and the
     * schema.
     */
    public static class Properties {
        /**
         * The only primary-key property, mapped to _id.
         */
        public final static Property HealthGpsId = new Property(0, Long.class, "healthGpsId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(7, int.class, "second", false, "SECOND");
        public final static Property Data_interval = new Property(8, int.class, "data_interval", false, "DATA_INTERVAL");
        /**
         * A Date property over an INTEGER column. Conversion uses getTime on write and new
         * Date(long) on read.
         */
        public final static Property Date = new Property(9, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthGpsDao(DaoConfig config) {
        super(config);
    }

    public ProHealthGpsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns the statement into CREATE TABLE IF NOT EXISTS, so running it
        // twice does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id, MAC_ADDRESS and DATE accept NULL; the six time ints and data_interval are NOT
        // NULL. AUTOINCREMENT prevents keys of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_GPS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: healthGpsId
                "\"MAC_ADDRESS\" TEXT ," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 7: second
                "\"DATA_INTERVAL\" INTEGER NOT NULL ," + // 8: data_interval
                "\"DATE\" INTEGER );"); // 9: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_GPS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthGps entity) {
        // The statement can serve many entities in turn. Clearing it keeps a skipped null field
        // from inheriting the previous entity's bound value.
        stmt.clearBindings();

        Long healthGpsId = entity.getHealthGpsId();
        // A null id stays unbound, so the inserted row gets a key generated by SQLite.
        if (healthGpsId != null) {
            stmt.bindLong(1, healthGpsId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Each bind index is the Properties ordinal plus one: year has ordinal 2 and binds at 3,
        // and data_interval has ordinal 8 and binds at 9.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getData_interval());

        // Binds at index 10 as milliseconds when present. A Date of 60000 ms is stored as 60000; a
        // null Date leaves the column NULL.
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthGps entity) {
        stmt.clearBindings();

        Long healthGpsId = entity.getHealthGpsId();
        if (healthGpsId != null) {
            stmt.bindLong(1, healthGpsId);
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
        stmt.bindLong(9, entity.getData_interval());

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks the first of this entity's columns in the cursor. Reading at offset+0 lets
        // the method work when these columns follow others in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProHealthGps readEntity(Cursor cursor, int offset) {
        // Reads offset+0 through offset+9 in Properties order. Nullable columns are guarded with
        // isNull; the NOT NULL ints are read directly.
        return new ProHealthGps( //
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
    public void readEntity(Cursor cursor, ProHealthGps entity, int offset) {
        // Overwrites every field of an existing object in place, using the same column positions
        // as the creating overload.
        entity.setHealthGpsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setSecond(cursor.getInt(offset + 7));
        entity.setData_interval(cursor.getInt(offset + 8));
        entity.setDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthGps entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so hasKey becomes true and later
        // updates target that row.
        entity.setHealthGpsId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthGps entity) {
        // Tolerates a null entity by returning null. hasKey below does not, because it calls a
        // getter on its argument.
        if (entity != null) {
            return entity.getHealthGpsId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthGps entity) {
        return entity.getHealthGpsId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows the base class to change the object in place, as updateKeyAfterInsert does
        // when it stores the key.
        return true;
    }
}
