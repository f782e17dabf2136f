/*
 * Provides the shared greenDAO code for legacy tables that hold nothing but an auto-incrementing
 * _id. The static helpers build the CREATE and DROP statements from a table name. The overrides
 * make the entity type the key itself, so binding, reading and key lookup all pass the same Long
 * through unchanged.
 */
package com.vallelia.hama.data.migration.old.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Base of the old app's tables that DaoMaster still creates, drops and registers. Their columns are
 * not known here, so each table keeps only its key and a row is read as that key.
 */
public abstract class OldTableDao extends AbstractDao<Long, Long> {

    OldTableDao(DaoConfig config) {
        super(config);
    }

    static void createTable(Database db, boolean ifNotExists, String tableName) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + tableName
                + "\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");
    }

    static void dropTable(Database db, boolean ifExists, String tableName) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + tableName + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Long entity) {
        stmt.clearBindings();
        // A null entity leaves parameter 1 bound to NULL after clearBindings, so an insert lets
        // SQLite assign the next _id.
        if (entity != null) {
            stmt.bindLong(1, entity);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Long entity) {
        stmt.clearBindings();
        if (entity != null) {
            stmt.bindLong(1, entity);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Long readEntity(Cursor cursor, int offset) {
        // A row is its key, so reading an entity is reading the key at offset; a NULL _id gives a
        // null entity.
        return readKey(cursor, offset);
    }

    @Override
    protected final void readEntity(Cursor cursor, Long entity, int offset) {
    }

    @Override
    protected final Long updateKeyAfterInsert(Long entity, long rowId) {
        // After an insert the entity becomes the row id SQLite assigned; the Long passed in,
        // possibly null, is discarded.
        return rowId;
    }

    @Override
    public Long getKey(Long entity) {
        return entity;
    }

    @Override
    protected boolean hasKey(Long entity) {
        return entity != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns false because a Long entity cannot be changed in place.
        return false;
    }
}
