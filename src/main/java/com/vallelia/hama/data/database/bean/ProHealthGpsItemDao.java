/*
 * Maps ProHealthGpsItem objects to the PRO_HEALTH_GPS_ITEM SQLite table for the greenDAO base
 * class, which calls these overrides to insert, update, load and refresh rows. Five columns keep
 * one order across the Properties ordinals, the CREATE TABLE list, the 0-based cursor offsets and
 * the 1-based bind indexes. Coordinates go through bindDouble and getDouble into REAL columns, and
 * the Date goes through epoch milliseconds. After an insert, updateKeyAfterInsert writes the
 * generated row id back into the object.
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
 * Data Access Object for the ProHealthGpsItem entity (table PRO_HEALTH_GPS_ITEM).
 */
public class ProHealthGpsItemDao extends AbstractDao<ProHealthGpsItem, Long> {

    public static final String TABLENAME = "PRO_HEALTH_GPS_ITEM";

    /**
     * Ordinal, field name and column name for each of the five columns.
     */
    public static class Properties {
        public final static Property HealthGpsItemId = new Property(0, Long.class, "healthGpsItemId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        /**
         * Typed double.class, matching the REAL column and the bindDouble and getDouble calls
         * below.
         */
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(3, double.class, "latitude", false, "LATITUDE");
        public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthGpsItemDao(DaoConfig config) {
        super(config);
    }

    public ProHealthGpsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true gives CREATE TABLE IF NOT EXISTS, making repeated creation harmless.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Coordinates are REAL NOT NULL, while MAC_ADDRESS and DATE accept NULL. AUTOINCREMENT
        // keeps keys of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_GPS_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: healthGpsItemId
                "\"MAC_ADDRESS\" TEXT ," + // 1: macAddress
                "\"LONGITUDE\" REAL NOT NULL ," + // 2: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 3: latitude
                "\"DATE\" INTEGER );"); // 4: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_GPS_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthGpsItem entity) {
        // Statements may be reused across entities. Clearing ensures a null macAddress or date
        // becomes NULL instead of keeping an earlier value.
        stmt.clearBindings();

        Long healthGpsItemId = entity.getHealthGpsItemId();
        // A null id is left unbound, so SQLite generates the key on insert.
        if (healthGpsItemId != null) {
            stmt.bindLong(1, healthGpsItemId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Longitude has ordinal 2 and binds at index 3, and latitude binds at 4. Reversing the two
        // lines would swap the coordinates in storage.
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindDouble(4, entity.getLatitude());

        // Stored as milliseconds when present, so a Date of 60000 ms binds as 60000 at index 5.
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthGpsItem entity) {
        stmt.clearBindings();

        Long healthGpsItemId = entity.getHealthGpsItemId();
        if (healthGpsItemId != null) {
            stmt.bindLong(1, healthGpsItemId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindDouble(4, entity.getLatitude());

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, which start at offset in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProHealthGpsItem readEntity(Cursor cursor, int offset) {
        // Reads offset+0 through offset+4. The two doubles are read directly because their columns
        // are NOT NULL; the id, MAC_ADDRESS and date go through isNull.
        return new ProHealthGpsItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
                cursor.getDouble(offset + 2), //
                cursor.getDouble(offset + 3), //
                cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4))
        );
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthGpsItem entity, int offset) {
        // Refills an existing object in place with the same column positions, overwriting the key
        // as well.
        entity.setHealthGpsItemId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setLatitude(cursor.getDouble(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthGpsItem entity, long rowId) {
        // Storing the row id makes hasKey true, so later update and delete calls address this row.
        entity.setHealthGpsItemId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthGpsItem entity) {
        // Returns null for a null entity, whereas hasKey dereferences its argument without a
        // check.
        if (entity != null) {
            return entity.getHealthGpsItemId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthGpsItem entity) {
        return entity.getHealthGpsItemId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class modify the object in place, which is required for
        // updateKeyAfterInsert to store the key.
        return true;
    }
}
