/*
 * Maps ProDailyGoal objects to rows of the PRO_DAILY_GOAL SQLite table through greenDAO's
 * AbstractDao, keyed by the Long goalId. Each column's position has to agree in four places: the
 * Property ordinal, the CREATE TABLE order, the bind index (ordinal plus one) and the cursor
 * offset in readEntity. greenDAO calls bindValues to write a row, readKey and readEntity to load
 * one, updateKeyAfterInsert once SQLite has assigned the row id, and getKey and hasKey to tell
 * stored entities from new ones. The static createTable and dropTable run directly against a
 * Database.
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
 * Data Access Object for the ProDailyGoal entity (table PRO_DAILY_GOAL).
 */
public class ProDailyGoalDao extends AbstractDao<ProDailyGoal, Long> {

    /**
     * This name has to match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "PRO_DAILY_GOAL";

    /**
     * Each Property holds a column's ordinal, Java type, field name, primary-key flag and column
     * name; the ordinal equals the cursor offset that readEntity reads.
     */
    public static class Properties {
        /**
         * goalId maps to "_id", the only primary-key column.
         */
        public final static Property GoalId = new Property(0, Long.class, "goalId", true, "_id");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
        public final static Property Date = new Property(4, long.class, "date", false, "DATE");
        public final static Property Step = new Property(5, int.class, "step", false, "STEP");
        public final static Property Sleep = new Property(6, int.class, "sleep", false, "SLEEP");
        public final static Property MetricWeight = new Property(7, float.class, "metricWeight", false, "METRIC_WEIGHT");
        public final static Property InchWeight = new Property(8, float.class, "inchWeight", false, "INCH_WEIGHT");
    }

    public ProDailyGoalDao(DaoConfig config) {
        super(config);
    }

    public ProDailyGoalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to true, running this against an existing table does nothing; with
        // false, execSQL fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is NOT NULL, which fits the entity because all fields other than
        // goalId are primitives and are always bound. AUTOINCREMENT stops SQLite from reusing the
        // ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_DAILY_GOAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: goalId
                "\"YEAR\" INTEGER NOT NULL ," + // 1: year
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"DAY\" INTEGER NOT NULL ," + // 3: day
                "\"DATE\" INTEGER NOT NULL ," + // 4: date
                "\"STEP\" INTEGER NOT NULL ," + // 5: step
                "\"SLEEP\" INTEGER NOT NULL ," + // 6: sleep
                "\"METRIC_WEIGHT\" REAL NOT NULL ," + // 7: metricWeight
                "\"INCH_WEIGHT\" REAL NOT NULL );"); // 8: inchWeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set to false, dropping a table that is missing makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_DAILY_GOAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProDailyGoal entity) {
        // The statement can be reused from one entity to the next, so old bindings are cleared
        // first; otherwise an entity with a null goalId would be written with the previous
        // entity's id at position 1.
        stmt.clearBindings();

        Long goalId = entity.getGoalId();
        // A null id leaves position 1 unbound, so the statement gets NULL and SQLite assigns a new
        // row id for the primary key.
        if (goalId != null) {
            stmt.bindLong(1, goalId);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getDate());
        stmt.bindLong(6, entity.getStep());
        stmt.bindLong(7, entity.getSleep());
        // The float weights are widened to double for the REAL columns; readEntity narrows them
        // back with getFloat.
        stmt.bindDouble(8, entity.getMetricWeight());
        stmt.bindDouble(9, entity.getInchWeight());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProDailyGoal entity) {
        stmt.clearBindings();

        Long goalId = entity.getGoalId();
        if (goalId != null) {
            stmt.bindLong(1, goalId);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getDate());
        stmt.bindLong(6, entity.getStep());
        stmt.bindLong(7, entity.getSleep());
        stmt.bindDouble(8, entity.getMetricWeight());
        stmt.bindDouble(9, entity.getInchWeight());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity starts in the cursor row; a NULL _id gives null
        // rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProDailyGoal readEntity(Cursor cursor, int offset) {
        // Columns are read in order from offset; with offset 0, goalId comes from column 0 and
        // inchWeight from column 8.
        return new ProDailyGoal( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
                cursor.getInt(offset + 1), //
                cursor.getInt(offset + 2), //
                cursor.getInt(offset + 3), //
                cursor.getLong(offset + 4), //
                cursor.getInt(offset + 5), //
                cursor.getInt(offset + 6), //
                cursor.getFloat(offset + 7), //
                cursor.getFloat(offset + 8)
        );
    }

    @Override
    public void readEntity(Cursor cursor, ProDailyGoal entity, int offset) {
        // Overwrites every field of an existing instance with the row at offset, using the same
        // columns as the constructor form above.
        entity.setGoalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
        entity.setDate(cursor.getLong(offset + 4));
        entity.setStep(cursor.getInt(offset + 5));
        entity.setSleep(cursor.getInt(offset + 6));
        entity.setMetricWeight(cursor.getFloat(offset + 7));
        entity.setInchWeight(cursor.getFloat(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProDailyGoal entity, long rowId) {
        // Writing the row id into the entity lets later updates and deletes find its row; the
        // value returned becomes the key.
        entity.setGoalId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProDailyGoal entity) {
        // A null entity gives a null key instead of throwing an exception.
        if (entity != null) {
            return entity.getGoalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProDailyGoal entity) {
        // Only goalId decides whether an entity counts as stored; no other field is checked.
        return entity.getGoalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this table in place.
        return true;
    }
}
