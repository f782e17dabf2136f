/*
 * Maps ProHealthSpO2Item to the PRO_HEALTH_SP_O2_ITEM table for greenDAO's AbstractDao, which
 * calls these hooks for every load, insert and update. The schema has eight columns, and only _id,
 * MAC_ADDRESS and DATE may be NULL. bindValues writes an entity into a statement at index ordinal
 * + 1, and readEntity and readKey read a cursor row at offset + ordinal. updateKeyAfterInsert then
 * stores the id SQLite generated. Adding or moving a column therefore needs matching edits in
 * createTable, Properties, both bindValues overloads and both readEntity forms.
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
 * Data Access Object for the ProHealthSpO2Item entity (table PRO_HEALTH_SP_O2_ITEM).
 */
public class ProHealthSpO2ItemDao extends AbstractDao<ProHealthSpO2Item, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name as a literal rather than using this
     * constant.
     */
    public static final String TABLENAME = "PRO_HEALTH_SP_O2_ITEM";

    /**
     * The ordinals fix the column positions. For example, Value has ordinal 6, so it is read at
     * cursor offset + 6 and bound at statement index 7; Date has ordinal 7 and is bound at 8.
     */
    public static class Properties {
        public final static Property SpO2ItemDataId = new Property(0, Long.class, "spO2ItemDataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Offset = new Property(5, int.class, "offset", false, "OFFSET");
        public final static Property Value = new Property(6, int.class, "value", false, "VALUE");
        public final static Property Date = new Property(7, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthSpO2ItemDao(DaoConfig config) {
        super(config);
    }

    public ProHealthSpO2ItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, re-running table creation on an existing database is a no-op
        // instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_SP_O2_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: spO2ItemDataId
                "\"MAC_ADDRESS\" TEXT ," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"OFFSET\" INTEGER NOT NULL ," + // 5: offset
                "\"VALUE\" INTEGER NOT NULL ," + // 6: value
                "\"DATE\" INTEGER );"); // 7: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_SP_O2_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthSpO2Item entity) {
        // Clearing first is needed because the statement may be reused, and the nullable fields
        // below are skipped rather than bound. Without it, a null macAddress would keep the
        // previous entity's string.
        stmt.clearBindings();

        Long spO2ItemDataId = entity.getSpO2ItemDataId();
        // Leaving the id unbound on insert lets SQLite choose the AUTOINCREMENT key.
        if (spO2ItemDataId != null) {
            stmt.bindLong(1, spO2ItemDataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getOffset());
        // offset and value are always bound, matching their NOT NULL columns.
        stmt.bindLong(7, entity.getValue());

        java.util.Date date = entity.getDate();
        if (date != null) {
            // The Date is stored as its epoch milliseconds, the same long that readEntity passes
            // to new Date(long).
            stmt.bindLong(8, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthSpO2Item entity) {
        stmt.clearBindings();

        Long spO2ItemDataId = entity.getSpO2ItemDataId();
        if (spO2ItemDataId != null) {
            stmt.bindLong(1, spO2ItemDataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getOffset());
        stmt.bindLong(7, entity.getValue());

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(8, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; column 0 of that range is
        // _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProHealthSpO2Item readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order, so cursor index offset + n feeds
        // parameter n.
        return new ProHealthSpO2Item( //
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
    public void readEntity(Cursor cursor, ProHealthSpO2Item entity, int offset) {
        // Updates an existing instance from the cursor instead of allocating one, in the same
        // column order as the constructor form.
        entity.setSpO2ItemDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setOffset(cursor.getInt(offset + 5));
        entity.setValue(cursor.getInt(offset + 6));
        entity.setDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthSpO2Item entity, long rowId) {
        // Copies the new row id into the entity, so a later update or delete on the same object
        // finds its row.
        entity.setSpO2ItemDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthSpO2Item entity) {
        if (entity != null) {
            return entity.getSpO2ItemDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthSpO2Item entity) {
        // Dereferences the entity directly, so unlike getKey it requires a non-null argument.
        return entity.getSpO2ItemDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
