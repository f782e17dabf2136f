/*
 * Maps ProHealthHeartRateItem objects to rows of PRO_HEALTH_HEART_RATE_ITEM through greenDAO's
 * AbstractDao, using the same pattern as the summary DAO with eight columns. The static
 * createTable and dropTable methods manage the schema. The two bindValues overloads write an
 * entity into a statement, and the readKey and readEntity methods rebuild it.
 * updateKeyAfterInsert, getKey and hasKey track the _id key. Property ordinal n is SQL parameter
 * n+1 and cursor column offset+n, so every change to the field list has to be made in all of these
 * places together.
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
 * Data Access Object for the ProHealthHeartRateItem entity (table PRO_HEALTH_HEART_RATE_ITEM).
 */
public class ProHealthHeartRateItemDao extends AbstractDao<ProHealthHeartRateItem, Long> {

    public static final String TABLENAME = "PRO_HEALTH_HEART_RATE_ITEM";

    public static class Properties {
        /**
         * The only property marked as primary key; it maps heartRateDataId to the column _id,
         * which is AUTOINCREMENT in createTable.
         */
        public final static Property HeartRateDataId = new Property(0, Long.class, "heartRateDataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property OffsetMinute = new Property(5, int.class, "offsetMinute", false, "OFFSET_MINUTE");
        /**
         * The field name heartRaveValue and the column name HEART_RAVE_VALUE must match the entity
         * exactly as spelled.
         */
        public final static Property HeartRaveValue = new Property(6, int.class, "heartRaveValue", false, "HEART_RAVE_VALUE");
        public final static Property Date = new Property(7, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthHeartRateItemDao(DaoConfig config) {
        super(config);
    }

    public ProHealthHeartRateItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is; with false, SQLite raises an
        // error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_HEART_RATE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: heartRateDataId
                "\"MAC_ADDRESS\" TEXT ," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"OFFSET_MINUTE\" INTEGER NOT NULL ," + // 5: offsetMinute
                "\"HEART_RAVE_VALUE\" INTEGER NOT NULL ," + // 6: heartRaveValue
                "\"DATE\" INTEGER );"); // 7: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_HEART_RATE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthHeartRateItem entity) {
        // Clears bindings left over from the previous entity on this reused statement, so that
        // skipped null fields really become NULL.
        stmt.clearBindings();

        Long heartRateDataId = entity.getHeartRateDataId();
        // An unbound id becomes NULL, which lets SQLite assign the next row id.
        if (heartRateDataId != null) {
            stmt.bindLong(1, heartRateDataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getOffsetMinute());
        // Ordinal 6 binds to parameter 7; the ints are widened to long.
        stmt.bindLong(7, entity.getHeartRaveValue());

        java.util.Date date = entity.getDate();
        // Stores the Date as epoch milliseconds; a null Date leaves DATE as NULL.
        if (date != null) {
            stmt.bindLong(8, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthHeartRateItem entity) {
        stmt.clearBindings();

        Long heartRateDataId = entity.getHeartRateDataId();
        if (heartRateDataId != null) {
            stmt.bindLong(1, heartRateDataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getOffsetMinute());
        stmt.bindLong(7, entity.getHeartRaveValue());

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(8, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProHealthHeartRateItem readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+7 in order and passes them to the constructor
        // positionally; only _id, MAC_ADDRESS and DATE are checked for NULL.
        return new ProHealthHeartRateItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
                cursor.getInt(offset + 2), //
                cursor.getInt(offset + 3), //
                cursor.getInt(offset + 4), //
                cursor.getInt(offset + 5), //
                cursor.getInt(offset + 6), //
                cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7))
        );
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthHeartRateItem entity, int offset) {
        entity.setHeartRateDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setOffsetMinute(cursor.getInt(offset + 5));
        entity.setHeartRaveValue(cursor.getInt(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthHeartRateItem entity, long rowId) {
        // Stores the SQLite row id in the entity, so later updates and deletes of that object find
        // its row.
        entity.setHeartRateDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthHeartRateItem entity) {
        if (entity != null) {
            return entity.getHeartRateDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthHeartRateItem entity) {
        // Expects a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getHeartRateDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
