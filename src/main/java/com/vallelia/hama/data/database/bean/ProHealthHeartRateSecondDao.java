/*
 * Maps ProHealthHeartRateSecond objects to and from rows of one SQLite table for greenDAO's
 * AbstractDao, which owns the statements and cursors and calls back into this class. On write,
 * bindValues copies each field into a statement parameter, turning the two lists into text through
 * their converters and the date into epoch milliseconds. On read, readEntity rebuilds the object
 * from the cursor columns in the same order. readKey, getKey and updateKeyAfterInsert keep the
 * dataId primary key in step with SQLite's row id, and the static createTable and dropTable run
 * schema setup without a DAO instance.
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

import java.util.List;

/**
 * Data Access Object for the ProHealthHeartRateSecond entity (table PRO_HEALTH_HEART_RATE_SECOND).
 */
public class ProHealthHeartRateSecondDao extends AbstractDao<ProHealthHeartRateSecond, Long> {

    public static final String TABLENAME = "PRO_HEALTH_HEART_RATE_SECOND";

    /**
     * Column metadata for queries; each Property's first argument is its column position, which
     * must agree with createTable, with bindValues (position plus one) and with readEntity (offset
     * plus position).
     */
    public static class Properties {
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property StartTime = new Property(5, int.class, "startTime", false, "START_TIME");
        public final static Property SilentHR = new Property(6, int.class, "silentHR", false, "SILENT_HR");
        public final static Property Items = new Property(7, String.class, "items", false, "ITEMS");
        public final static Property Hr_interval = new Property(8, String.class, "hr_interval", false, "HR_INTERVAL");
        public final static Property Date = new Property(9, java.util.Date.class, "date", false, "DATE");
    }

    /**
     * One converter per list column, each built from its element array type; bindValues and
     * readEntity both go through the same instance, so a column is always written and read with
     * the same element type.
     */
    private final JsonListConverter<ProHealthHeartRateSecondItem> itemsConverter = new JsonListConverter<>(ProHealthHeartRateSecondItem[].class);
    private final JsonListConverter<ProHealthHeartRateSecond_Interval> hr_intervalConverter = new JsonListConverter<>(ProHealthHeartRateSecond_Interval[].class);

    public ProHealthHeartRateSecondDao(DaoConfig config) {
        super(config);
    }

    public ProHealthHeartRateSecondDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again on an existing table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it is SQLite's row id: a row inserted with
        // _id NULL gets a fresh id, and ids of deleted rows are not handed out again; int fields
        // are NOT NULL, while text, list and date columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_HEART_RATE_SECOND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dataId
                "\"MAC_ADDRESS\" TEXT ," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: startTime
                "\"SILENT_HR\" INTEGER NOT NULL ," + // 6: silentHR
                "\"ITEMS\" TEXT ," + // 7: items
                "\"HR_INTERVAL\" TEXT ," + // 8: hr_interval
                "\"DATE\" INTEGER );"); // 9: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_HEART_RATE_SECOND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthHeartRateSecond entity) {
        // greenDAO reuses compiled statements across entities, so clearing first makes every
        // parameter this call skips NULL; without it, a null macAddress, list or date would keep
        // the previous entity's value.
        stmt.clearBindings();

        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSilentHR());

        List<ProHealthHeartRateSecondItem> items = entity.getItems();
        if (items != null) {
            // Only a null list is stored as NULL; any non-null list, including an empty one, goes
            // through the converter.
            stmt.bindString(8, itemsConverter.convertToDatabaseValue(items));
        }

        List<ProHealthHeartRateSecond_Interval> hr_interval = entity.getHr_interval();
        if (hr_interval != null) {
            stmt.bindString(9, hr_intervalConverter.convertToDatabaseValue(hr_interval));
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stored as milliseconds since the epoch, e.g. a Date one day after the epoch binds
            // 86400000; readEntity reverses this with new Date(long).
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthHeartRateSecond entity) {
        // greenDAO calls one overload or the other depending on the database wrapper, so both must
        // bind the same values at the same positions.
        stmt.clearBindings();

        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSilentHR());

        List<ProHealthHeartRateSecondItem> items = entity.getItems();
        if (items != null) {
            stmt.bindString(8, itemsConverter.convertToDatabaseValue(items));
        }

        List<ProHealthHeartRateSecond_Interval> hr_interval = entity.getHr_interval();
        if (hr_interval != null) {
            stmt.bindString(9, hr_intervalConverter.convertToDatabaseValue(hr_interval));
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's columns start in the cursor, 0 for a plain
        // query; a NULL key gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProHealthHeartRateSecond readEntity(Cursor cursor, int offset) {
        // Values are passed positionally in constructor order; with offset 0, YEAR comes from
        // column 2 and ITEMS from column 7, while with offset 10, such as when another entity's
        // ten columns come first, YEAR comes from column 12.
        return new ProHealthHeartRateSecond( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
                cursor.getInt(offset + 2), //
                cursor.getInt(offset + 3), //
                cursor.getInt(offset + 4), //
                cursor.getInt(offset + 5), //
                cursor.getInt(offset + 6), //
                cursor.isNull(offset + 7) ? null : itemsConverter.convertToEntityProperty(cursor.getString(offset + 7)), //
                cursor.isNull(offset + 8) ? null : hr_intervalConverter.convertToEntityProperty(cursor.getString(offset + 8)), //
                cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9))
        );
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthHeartRateSecond entity, int offset) {
        entity.setDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setStartTime(cursor.getInt(offset + 5));
        entity.setSilentHR(cursor.getInt(offset + 6));
        entity.setItems(cursor.isNull(offset + 7) ? null : itemsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setHr_interval(cursor.isNull(offset + 8) ? null : hr_intervalConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthHeartRateSecond entity, long rowId) {
        // Because _id is the INTEGER PRIMARY KEY, the row id returned by the insert equals _id,
        // and it is written back so that later updates and deletes find the row.
        entity.setDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthHeartRateSecond entity) {
        // This check makes getKey return null for a null entity; hasKey has no such check and
        // needs a non-null argument.
        if (entity != null) {
            return entity.getDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthHeartRateSecond entity) {
        return entity.getDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells the base class that objects of this type may be changed in place, as
        // updateKeyAfterInsert does when it sets dataId.
        return true;
    }
}
