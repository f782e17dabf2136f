/*
 * Maps ProHealthBloodPressedItem objects to the PRO_HEALTH_BLOOD_PRESSED_ITEM SQLite table through
 * the greenDAO base class, which drives inserts, updates, loads and refreshes through these
 * overrides. The eleven columns appear in the same order in the Properties ordinals, the CREATE
 * TABLE list, the 0-based cursor offsets and the 1-based bind indexes, and all four must change
 * together. Nullable fields are bound only when non-null and read back through isNull checks.
 * After an insert, updateKeyAfterInsert copies the generated row id into the object.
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
 * Data Access Object for the ProHealthBloodPressedItem entity (table PRO_HEALTH_BLOOD_PRESSED_ITEM).
 */
public class ProHealthBloodPressedItemDao extends AbstractDao<ProHealthBloodPressedItem, Long> {

    public static final String TABLENAME = "PRO_HEALTH_BLOOD_PRESSED_ITEM";

    /**
     * Ordinal, field name and SQL column name for each column. Queries built from these constants
     * use the same column names the table is created with.
     */
    public static class Properties {
        /**
         * The only primary-key property, mapped to _id.
         */
        public final static Property BloodPressedItemId = new Property(0, Long.class, "bloodPressedItemId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Offset = new Property(5, int.class, "offset", false, "OFFSET");
        public final static Property Dias_blood = new Property(6, int.class, "dias_blood", false, "DIAS_BLOOD");
        public final static Property Sys_blood = new Property(7, int.class, "sys_blood", false, "SYS_BLOOD");
        /**
         * One of two Date properties, with DATA_FROM placed between them. Their ordinals 8 and 10
         * are easy to confuse when editing the binding code.
         */
        public final static Property RecordDate = new Property(8, java.util.Date.class, "recordDate", false, "RECORD_DATE");
        public final static Property DataFrom = new Property(9, int.class, "dataFrom", false, "DATA_FROM");
        public final static Property Date = new Property(10, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthBloodPressedItemDao(DaoConfig config) {
        super(config);
    }

    public ProHealthBloodPressedItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, so a repeated call on an existing
        // table is harmless.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // RECORD_DATE and DATE are nullable INTEGER millisecond columns and MAC_ADDRESS is
        // nullable TEXT. Every int field maps to an INTEGER NOT NULL column. AUTOINCREMENT keeps
        // keys of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_BLOOD_PRESSED_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: bloodPressedItemId
                "\"MAC_ADDRESS\" TEXT ," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"OFFSET\" INTEGER NOT NULL ," + // 5: offset
                "\"DIAS_BLOOD\" INTEGER NOT NULL ," + // 6: dias_blood
                "\"SYS_BLOOD\" INTEGER NOT NULL ," + // 7: sys_blood
                "\"RECORD_DATE\" INTEGER ," + // 8: recordDate
                "\"DATA_FROM\" INTEGER NOT NULL ," + // 9: dataFrom
                "\"DATE\" INTEGER );"); // 10: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_BLOOD_PRESSED_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthBloodPressedItem entity) {
        // The statement may be reused across entities. Clearing it ensures that nullable fields
        // skipped below become NULL instead of keeping the previous entity's values.
        stmt.clearBindings();

        Long bloodPressedItemId = entity.getBloodPressedItemId();
        // Leaving a null id unbound stores NULL in _id, so SQLite assigns a fresh key.
        if (bloodPressedItemId != null) {
            stmt.bindLong(1, bloodPressedItemId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Bind index is the Properties ordinal plus one: year has ordinal 2 and binds at 3, and
        // sys_blood has ordinal 7 and binds at 8.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getOffset());
        stmt.bindLong(7, entity.getDias_blood());
        stmt.bindLong(8, entity.getSys_blood());

        // A null recordDate leaves index 9 unbound (NULL). Otherwise its millisecond value is
        // stored, so a Date of 60000 ms binds as 60000.
        java.util.Date recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindLong(9, recordDate.getTime());
        }
        // dataFrom is bound between the two Dates because its ordinal is 9. Moving this line would
        // shift it to the wrong column.
        stmt.bindLong(10, entity.getDataFrom());

        // date has ordinal 10 and therefore binds at index 11, the last column.
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(11, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthBloodPressedItem entity) {
        stmt.clearBindings();

        Long bloodPressedItemId = entity.getBloodPressedItemId();
        if (bloodPressedItemId != null) {
            stmt.bindLong(1, bloodPressedItemId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getOffset());
        stmt.bindLong(7, entity.getDias_blood());
        stmt.bindLong(8, entity.getSys_blood());

        java.util.Date recordDate = entity.getRecordDate();
        if (recordDate != null) {
            stmt.bindLong(9, recordDate.getTime());
        }
        stmt.bindLong(10, entity.getDataFrom());

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(11, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. With offset 0 the key is
        // column 0; with offset 5 it is column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProHealthBloodPressedItem readEntity(Cursor cursor, int offset) {
        // Reads offset+0 through offset+10 in Properties order. The three nullable columns (id,
        // MAC_ADDRESS and each Date) go through isNull so SQL NULL becomes Java null; ints and
        // dataFrom are read directly.
        return new ProHealthBloodPressedItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
                cursor.getInt(offset + 2), //
                cursor.getInt(offset + 3), //
                cursor.getInt(offset + 4), //
                cursor.getInt(offset + 5), //
                cursor.getInt(offset + 6), //
                cursor.getInt(offset + 7), //
                cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), //
                cursor.getInt(offset + 9), //
                cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10))
        );
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthBloodPressedItem entity, int offset) {
        // Refills an existing object in place with the same column mapping as the creating
        // overload, overwriting every field including the key.
        entity.setBloodPressedItemId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setOffset(cursor.getInt(offset + 5));
        entity.setDias_blood(cursor.getInt(offset + 6));
        entity.setSys_blood(cursor.getInt(offset + 7));
        entity.setRecordDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setDataFrom(cursor.getInt(offset + 9));
        entity.setDate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthBloodPressedItem entity, long rowId) {
        // Storing the SQLite row id makes hasKey true, so later update and delete calls can
        // address the row.
        entity.setBloodPressedItemId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthBloodPressedItem entity) {
        // Returns null for a null entity. hasKey below assumes a non-null argument and
        // dereferences it directly.
        if (entity != null) {
            return entity.getBloodPressedItemId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthBloodPressedItem entity) {
        return entity.getBloodPressedItemId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class modify the object in place, which updateKeyAfterInsert relies
        // on.
        return true;
    }
}
