/*
 * Maps ProHealthSwimming objects to one SQLite table through greenDAO, with the per-length list
 * held as JSON text in one column. Properties ordinals fix the column order shared by createTable,
 * the two bindValues methods (slot ordinal plus one) and the two readEntity methods (column offset
 * plus ordinal). One converter instance turns the list into text when binding and back into a list
 * when reading. After an insert the base class calls updateKeyAfterInsert, which puts the
 * generated row id into the entity. createTable must have run before any query or insert.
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
 * Data Access Object for the ProHealthSwimming entity (table PRO_HEALTH_SWIMMING).
 */
public class ProHealthSwimmingDao extends AbstractDao<ProHealthSwimming, Long> {

    public static final String TABLENAME = "PRO_HEALTH_SWIMMING";

    /**
     * Changing any ordinal requires the same change in createTable, both bindValues and both
     * readEntity methods.
     */
    public static class Properties {
        public final static Property SwimmingDataId = new Property(0, Long.class, "swimmingDataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(7, int.class, "second", false, "SECOND");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property Calories = new Property(9, int.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(10, int.class, "distance", false, "DISTANCE");
        public final static Property Duration = new Property(11, int.class, "duration", false, "DURATION");
        public final static Property Trips = new Property(12, int.class, "trips", false, "TRIPS");
        public final static Property AverageSWOLF = new Property(13, int.class, "averageSWOLF", false, "AVERAGE_SWOLF");
        public final static Property TotalStrokesNumber = new Property(14, int.class, "totalStrokesNumber", false, "TOTAL_STROKES_NUMBER");
        public final static Property SwimmingPosture = new Property(15, int.class, "swimmingPosture", false, "SWIMMING_POSTURE");
        public final static Property PoolDistance = new Property(16, int.class, "poolDistance", false, "POOL_DISTANCE");
        public final static Property ConfirmDistance = new Property(17, int.class, "confirmDistance", false, "CONFIRM_DISTANCE");
        /**
         * Declared as String because the column holds text, while the entity field is a List; the
         * converter bridges the two.
         */
        public final static Property Items = new Property(18, String.class, "items", false, "ITEMS");
        /**
         * Epoch milliseconds in an INTEGER column.
         */
        public final static Property Date = new Property(19, java.util.Date.class, "date", false, "DATE");
    }

    /**
     * One instance per DAO, shared by every bind and read. It is given the array class
     * ProHealthSwimmingDetail[].class, the array form of the list's element type.
     */
    private final JsonListConverter<ProHealthSwimmingDetail> itemsConverter = new JsonListConverter<>(ProHealthSwimmingDetail[].class);

    public ProHealthSwimmingDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also gives the base class the owning DaoSession.
     */
    public ProHealthSwimmingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, creating a table that already exists fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Nullable columns are exactly the fields that can hold null (id, MAC, items, date); all
        // int fields are NOT NULL, which lets readEntity use getInt without checks.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_SWIMMING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: swimmingDataId
                "\"MAC_ADDRESS\" TEXT ," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 7: second
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"CALORIES\" INTEGER NOT NULL ," + // 9: calories
                "\"DISTANCE\" INTEGER NOT NULL ," + // 10: distance
                "\"DURATION\" INTEGER NOT NULL ," + // 11: duration
                "\"TRIPS\" INTEGER NOT NULL ," + // 12: trips
                "\"AVERAGE_SWOLF\" INTEGER NOT NULL ," + // 13: averageSWOLF
                "\"TOTAL_STROKES_NUMBER\" INTEGER NOT NULL ," + // 14: totalStrokesNumber
                "\"SWIMMING_POSTURE\" INTEGER NOT NULL ," + // 15: swimmingPosture
                "\"POOL_DISTANCE\" INTEGER NOT NULL ," + // 16: poolDistance
                "\"CONFIRM_DISTANCE\" INTEGER NOT NULL ," + // 17: confirmDistance
                "\"ITEMS\" TEXT ," + // 18: items
                "\"DATE\" INTEGER );"); // 19: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_SWIMMING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthSwimming entity) {
        // The statement is reused; clearing makes every skipped null field bind as NULL instead of
        // keeping the previous swim's value.
        stmt.clearBindings();

        Long swimmingDataId = entity.getSwimmingDataId();
        // An unbound id inserts NULL into the AUTOINCREMENT key, and SQLite assigns one.
        if (swimmingDataId != null) {
            stmt.bindLong(1, swimmingDataId);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Slot is ordinal plus one, e.g. confirmDistance has ordinal 17 and goes to slot 18.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getCalories());
        stmt.bindLong(11, entity.getDistance());
        stmt.bindLong(12, entity.getDuration());
        stmt.bindLong(13, entity.getTrips());
        stmt.bindLong(14, entity.getAverageSWOLF());
        stmt.bindLong(15, entity.getTotalStrokesNumber());
        stmt.bindLong(16, entity.getSwimmingPosture());
        stmt.bindLong(17, entity.getPoolDistance());
        stmt.bindLong(18, entity.getConfirmDistance());

        // The list is encoded again on every insert or update, so the cost grows with the number
        // of lengths.
        List<ProHealthSwimmingDetail> items = entity.getItems();
        if (items != null) {
            stmt.bindString(19, itemsConverter.convertToDatabaseValue(items));
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            // Date is the last column, ordinal 19, so it binds to slot 20.
            stmt.bindLong(20, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthSwimming entity) {
        // Same as the DatabaseStatement overload; change both together.
        stmt.clearBindings();

        Long swimmingDataId = entity.getSwimmingDataId();
        if (swimmingDataId != null) {
            stmt.bindLong(1, swimmingDataId);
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
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getCalories());
        stmt.bindLong(11, entity.getDistance());
        stmt.bindLong(12, entity.getDuration());
        stmt.bindLong(13, entity.getTrips());
        stmt.bindLong(14, entity.getAverageSWOLF());
        stmt.bindLong(15, entity.getTotalStrokesNumber());
        stmt.bindLong(16, entity.getSwimmingPosture());
        stmt.bindLong(17, entity.getPoolDistance());
        stmt.bindLong(18, entity.getConfirmDistance());

        List<ProHealthSwimmingDetail> items = entity.getItems();
        if (items != null) {
            stmt.bindString(19, itemsConverter.convertToDatabaseValue(items));
        }

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(20, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProHealthSwimming readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset plus 19 in constructor order; only id, MAC, items
        // and date are checked for NULL. Example: at offset 0 the JSON text is column 18 and is
        // decoded into a new list.
        return new ProHealthSwimming( //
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
                cursor.isNull(offset + 18) ? null : itemsConverter.convertToEntityProperty(cursor.getString(offset + 18)), //
                cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19))
        );
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthSwimming entity, int offset) {
        // Refresh form: overwrites every field of an existing swim from the row, replacing its
        // list with a newly decoded one.
        entity.setSwimmingDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setSecond(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setCalories(cursor.getInt(offset + 9));
        entity.setDistance(cursor.getInt(offset + 10));
        entity.setDuration(cursor.getInt(offset + 11));
        entity.setTrips(cursor.getInt(offset + 12));
        entity.setAverageSWOLF(cursor.getInt(offset + 13));
        entity.setTotalStrokesNumber(cursor.getInt(offset + 14));
        entity.setSwimmingPosture(cursor.getInt(offset + 15));
        entity.setPoolDistance(cursor.getInt(offset + 16));
        entity.setConfirmDistance(cursor.getInt(offset + 17));
        // A NULL column sets items to null rather than to an empty list.
        entity.setItems(cursor.isNull(offset + 18) ? null : itemsConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setDate(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthSwimming entity, long rowId) {
        // The AUTOINCREMENT INTEGER PRIMARY KEY makes rowId equal to _id, so it is stored as the
        // key directly.
        entity.setSwimmingDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthSwimming entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getSwimmingDataId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProHealthSwimming entity) {
        // Requires a non-null entity; it is dereferenced directly.
        return entity.getSwimmingDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write into entities, such as setting the key after insert.
        return true;
    }
}
