/*
 * Maps ProHealthBloodPressed objects to the PRO_HEALTH_BLOOD_PRESSED SQLite table for the greenDAO
 * base class, which calls these overrides when it inserts, updates, loads and refreshes rows.
 * Column order is fixed in four places that must agree: the Properties ordinals, the CREATE TABLE
 * list, the 0-based cursor offsets in readEntity, and the 1-based indexes in bindValues. Writes
 * flow through bindValues, and reads flow through readKey and readEntity. After an insert, the
 * base class passes the new row id to updateKeyAfterInsert, so the same object can later be
 * updated or deleted by key.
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
 * Data Access Object for the ProHealthBloodPressed entity (table PRO_HEALTH_BLOOD_PRESSED).
 */
public class ProHealthBloodPressedDao extends AbstractDao<ProHealthBloodPressed, Long> {

    public static final String TABLENAME = "PRO_HEALTH_BLOOD_PRESSED";

    /**
     * Each Property pairs an ordinal (the column's position in a row) with the Java field name and
     * the SQL column name. Queries built from these constants therefore use the same names the
     * table is created with.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key. It maps the boxed id to the _id column.
         */
        public final static Property BloodPressedId = new Property(0, Long.class, "bloodPressedId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Max_bp = new Property(5, int.class, "max_bp", false, "MAX_BP");
        public final static Property Minute_offset = new Property(6, int.class, "minute_offset", false, "MINUTE_OFFSET");
        public final static Property Sleep_avg_bp = new Property(7, int.class, "sleep_avg_bp", false, "SLEEP_AVG_BP");
        /**
         * Declared as java.util.Date while the column is INTEGER. The DAO converts with getTime
         * when writing and new Date(long) when reading.
         */
        public final static Property Date = new Property(8, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthBloodPressedDao(DaoConfig config) {
        super(config);
    }

    public ProHealthBloodPressedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id, MAC_ADDRESS and DATE accept NULL, matching the Long, String and Date fields;
        // the int fields map to NOT NULL columns. AUTOINCREMENT means a row inserted without an id
        // gets a new key that is never taken from deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_BLOOD_PRESSED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: bloodPressedId
                "\"MAC_ADDRESS\" TEXT ," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"MAX_BP\" INTEGER NOT NULL ," + // 5: max_bp
                "\"MINUTE_OFFSET\" INTEGER NOT NULL ," + // 6: minute_offset
                "\"SLEEP_AVG_BP\" INTEGER NOT NULL ," + // 7: sleep_avg_bp
                "\"DATE\" INTEGER );"); // 8: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail with an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_BLOOD_PRESSED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthBloodPressed entity) {
        // The statement can be reused for many entities. Clearing first ensures that a field
        // skipped below because it is null binds as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long bloodPressedId = entity.getBloodPressedId();
        // A null id is left unbound, so the insert stores NULL in _id and SQLite assigns the next
        // key.
        if (bloodPressedId != null) {
            stmt.bindLong(1, bloodPressedId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Bind indexes are 1-based, one above the Properties ordinal: year has ordinal 2 and binds
        // at index 3, and sleep_avg_bp has ordinal 7 and binds at 8.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getMax_bp());
        stmt.bindLong(7, entity.getMinute_offset());
        stmt.bindLong(8, entity.getSleep_avg_bp());

        // Stored as milliseconds since the epoch. A Date holding 60000 ms binds as 60000 and reads
        // back as an equal Date.
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(9, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthBloodPressed entity) {
        stmt.clearBindings();

        Long bloodPressedId = entity.getBloodPressedId();
        if (bloodPressedId != null) {
            stmt.bindLong(1, bloodPressedId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getMax_bp());
        stmt.bindLong(7, entity.getMinute_offset());
        stmt.bindLong(8, entity.getSleep_avg_bp());

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(9, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, which lets the same reader
        // work when its columns do not start the row. With offset 3, the key is read from column
        // 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProHealthBloodPressed readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 through offset+8 in Properties order. Nullable columns are
        // guarded with isNull so SQL NULL becomes Java null; the NOT NULL int columns are read
        // directly.
        return new ProHealthBloodPressed( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
                cursor.getInt(offset + 2), //
                cursor.getInt(offset + 3), //
                cursor.getInt(offset + 4), //
                cursor.getInt(offset + 5), //
                cursor.getInt(offset + 6), //
                cursor.getInt(offset + 7), //
                cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8))
        );
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthBloodPressed entity, int offset) {
        // Overwrites every field of an existing object in place instead of allocating a new one.
        // The column order and null handling are the same as in the creating overload above.
        entity.setBloodPressedId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setMax_bp(cursor.getInt(offset + 5));
        entity.setMinute_offset(cursor.getInt(offset + 6));
        entity.setSleep_avg_bp(cursor.getInt(offset + 7));
        entity.setDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthBloodPressed entity, long rowId) {
        // rowId is the value SQLite stored in _id. Writing it into the entity makes hasKey return
        // true, so later update and delete calls can locate the row.
        entity.setBloodPressedId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthBloodPressed entity) {
        // A null entity yields a null key rather than an exception. hasKey below has no such check
        // and dereferences its argument directly.
        if (entity != null) {
            return entity.getBloodPressedId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthBloodPressed entity) {
        return entity.getBloodPressedId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells the base class the object may be changed in place, which is what allows
        // updateKeyAfterInsert to store the generated key.
        return true;
    }
}
