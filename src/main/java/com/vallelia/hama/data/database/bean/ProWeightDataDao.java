/*
 * Maps ProWeightData entities to the PRO_WEIGHT_DATA SQLite table for greenDAO. createTable and
 * dropTable manage the schema, and the Properties ordinals fix each column's position. The two
 * bindValues overloads write an entity into a statement in that order, while readKey and the
 * readEntity overloads read a cursor row back at the same positions plus an offset. weightId is
 * the row key, and updateKeyAfterInsert copies the generated row id into the entity so getKey and
 * hasKey see it afterwards. The column order in createTable, the bind indexes and the cursor
 * offsets must stay in step.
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
 * Data Access Object for the ProWeightData protocol entity.
 *
 */
public class ProWeightDataDao extends AbstractDao<ProWeightData, Long> {

    /**
     * Table name used by greenDAO; createTable and dropTable spell the same name inside their SQL
     * strings, so a rename has to change all three places.
     */
    public static final String TABLENAME = "PRO_WEIGHT_DATA";

    /**
     * Properties of entity ProWeightData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its column ordinal, Java type, field name, primary-key flag and
         * column name. The ordinal equals the cursor offset used in readEntity and is one less
         * than the statement index used in bindValues, so WeightId at 0 binds at 1 and Date at 11
         * binds at 12. Only WeightId is the key, and it maps to the _id column.
         */
        public final static Property WeightId = new Property(0, Long.class, "weightId", true, "_id");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(4, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(5, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(6, int.class, "second", false, "SECOND");
        public final static Property CurrentWeight = new Property(7, float.class, "currentWeight", false, "CURRENT_WEIGHT");
        public final static Property CurrentWeightUnit = new Property(8, int.class, "currentWeightUnit", false, "CURRENT_WEIGHT_UNIT");
        public final static Property LastWeight = new Property(9, float.class, "lastWeight", false, "LAST_WEIGHT");
        public final static Property LastWeightUnit = new Property(10, int.class, "lastWeightUnit", false, "LAST_WEIGHT_UNIT");

        /**
         * Date is a long; the presenters fill it from ProDbUtils.getDate(...).getTime() before
         * inserting, and their queries filter and sort on it.
         */
        public final static Property Date = new Property(11, long.class, "date", false, "DATE");
    }

    public ProWeightDataDao(DaoConfig config) {
        super(config);
    }

    public ProWeightDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a NULL key lets SQLite assign the
        // next row id; every other column is NOT NULL, matching the primitive fields read back in
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_WEIGHT_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: weightId
                "\"YEAR\" INTEGER NOT NULL ," + // 1: year
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"DAY\" INTEGER NOT NULL ," + // 3: day
                "\"HOUR\" INTEGER NOT NULL ," + // 4: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 5: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 6: second
                "\"CURRENT_WEIGHT\" REAL NOT NULL ," + // 7: currentWeight
                "\"CURRENT_WEIGHT_UNIT\" INTEGER NOT NULL ," + // 8: currentWeightUnit
                "\"LAST_WEIGHT\" REAL NOT NULL ," + // 9: lastWeight
                "\"LAST_WEIGHT_UNIT\" INTEGER NOT NULL ," + // 10: lastWeightUnit
                "\"DATE\" INTEGER NOT NULL );"); // 11: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_WEIGHT_DATA\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProWeightData entity) {
        // Statements are reused, so clearing first is needed: without it a previous entity's key
        // would stay bound at index 1 when this entity's weightId is null.
        stmt.clearBindings();

        Long weightId = entity.getWeightId();
        // A null weightId leaves parameter 1 unbound, which SQLite treats as NULL, so the
        // AUTOINCREMENT key is generated on insert.
        if (weightId != null) {
            stmt.bindLong(1, weightId);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        stmt.bindLong(7, entity.getSecond());
        // The float weights are bound as doubles into the REAL columns; readEntity narrows them
        // back with getFloat.
        stmt.bindDouble(8, entity.getCurrentWeight());
        stmt.bindLong(9, entity.getCurrentWeightUnit());
        stmt.bindDouble(10, entity.getLastWeight());
        stmt.bindLong(11, entity.getLastWeightUnit());
        stmt.bindLong(12, entity.getDate());
    }

    /**
     * Same bindings as the DatabaseStatement overload but for a raw SQLiteStatement; any column
     * change must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProWeightData entity) {
        stmt.clearBindings();

        Long weightId = entity.getWeightId();
        if (weightId != null) {
            stmt.bindLong(1, weightId);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        stmt.bindLong(7, entity.getSecond());
        stmt.bindDouble(8, entity.getCurrentWeight());
        stmt.bindLong(9, entity.getCurrentWeightUnit());
        stmt.bindDouble(10, entity.getLastWeight());
        stmt.bindLong(11, entity.getLastWeightUnit());
        stmt.bindLong(12, entity.getDate());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor; a NULL _id yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ProWeightData readEntity(Cursor cursor, int offset) {
        // Builds a new entity from twelve consecutive columns starting at offset, in Properties
        // ordinal order; only weightId is checked for NULL because the other columns are NOT NULL.
        ProWeightData entity = new ProWeightData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // weightId
                cursor.getInt(offset + 1), // year
                cursor.getInt(offset + 2), // month
                cursor.getInt(offset + 3), // day
                cursor.getInt(offset + 4), // hour
                cursor.getInt(offset + 5), // minute
                cursor.getInt(offset + 6), // second
                cursor.getFloat(offset + 7), // currentWeight
                cursor.getInt(offset + 8), // currentWeightUnit
                cursor.getFloat(offset + 9), // lastWeight
                cursor.getInt(offset + 10), // lastWeightUnit
                cursor.getLong(offset + 11) // date
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProWeightData entity, int offset) {
        // Refreshes an existing entity in place from the same columns and offsets as the
        // constructor form above, so both must change together.
        entity.setWeightId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
        entity.setHour(cursor.getInt(offset + 4));
        entity.setMinute(cursor.getInt(offset + 5));
        entity.setSecond(cursor.getInt(offset + 6));
        entity.setCurrentWeight(cursor.getFloat(offset + 7));
        entity.setCurrentWeightUnit(cursor.getInt(offset + 8));
        entity.setLastWeight(cursor.getFloat(offset + 9));
        entity.setLastWeightUnit(cursor.getInt(offset + 10));
        entity.setDate(cursor.getLong(offset + 11));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProWeightData entity, long rowId) {
        // Receives the row id SQLite produced for an insert; storing it in weightId keys the
        // entity, so later update and delete calls find the row.
        entity.setWeightId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ProWeightData entity) {
        if (entity != null) {
            return entity.getWeightId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ProWeightData entity) {
        // Expects a non-null entity; it counts as keyed once weightId holds a value, as after
        // updateKeyAfterInsert.
        return entity.getWeightId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on this entity type.
        return true;
    }

}
