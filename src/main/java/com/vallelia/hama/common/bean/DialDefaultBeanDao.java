/*
 * Maps DialDefaultBean objects to rows of the DIAL_DEFAULT_BEAN SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long stored in the "_id" column. The column order 0 to 8
 * declared in Properties is shared by createTable, both bindValues overloads and both readEntity
 * overloads. Binding uses index plus one because statement parameters are 1-based, while reading
 * uses offset plus index into a cursor. After an insert, the generated row id is written back into
 * the entity. Any column change must be made in all of these places together.
 */
package com.vallelia.hama.common.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DialDefaultBeanDao extends AbstractDao<DialDefaultBean, Long> {

    public static final String TABLENAME = "DIAL_DEFAULT_BEAN";

    /**
     * Properties of entity DialDefaultBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * KeyId is the only property flagged as primary key, stored in "_id"; each ordinal here
         * must match the column order in createTable and the offsets used by readEntity.
         */
        public final static Property KeyId = new Property(0, Long.class, "keyId", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property DeviceId = new Property(2, int.class, "deviceId", false, "DEVICE_ID");
        public final static Property ResImg = new Property(3, int.class, "resImg", false, "RES_IMG");
        public final static Property Shape = new Property(4, int.class, "shape", false, "SHAPE");
        public final static Property Wallpaper = new Property(5, boolean.class, "wallpaper", false, "WALLPAPER");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Image = new Property(7, String.class, "image", false, "IMAGE");
        public final static Property IsSelected = new Property(8, boolean.class, "isSelected", false, "IS_SELECTED");
    }


    public DialDefaultBeanDao(DaoConfig config) {
        super(config);
    }

    public DialDefaultBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does not throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite assign _id when keyId is left unbound; NAME and IMAGE are the
        // only nullable columns, and booleans are kept as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"DIAL_DEFAULT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: keyId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 2: deviceId
                "\"RES_IMG\" INTEGER NOT NULL ," + // 3: resImg
                "\"SHAPE\" INTEGER NOT NULL ," + // 4: shape
                "\"WALLPAPER\" INTEGER NOT NULL ," + // 5: wallpaper
                "\"NAME\" TEXT," + // 6: name
                "\"IMAGE\" TEXT," + // 7: image
                "\"IS_SELECTED\" INTEGER NOT NULL );"); // 8: isSelected
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIAL_DEFAULT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DialDefaultBean entity) {
        // The statement may be reused across entities, so clearing first makes every skipped bind
        // below NULL rather than a value left over from the previous entity.
        stmt.clearBindings();

        Long keyId = entity.getKeyId();
        // A null keyId stays unbound (NULL), so on insert SQLite generates the key; a non-null one
        // writes that exact _id.
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getDeviceId());
        stmt.bindLong(4, entity.getResImg());
        stmt.bindLong(5, entity.getShape());
        // Booleans are stored as 1 or 0, matching the "!= 0" test in readEntity.
        stmt.bindLong(6, entity.getWallpaper() ? 1L: 0L);

        String name = entity.getName();
        // A null name is left NULL, which the nullable NAME column accepts; the same holds for
        // image below.
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
        stmt.bindLong(9, entity.getIsSelected() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DialDefaultBean entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; the two
        // must stay in step.
        stmt.clearBindings();

        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getDeviceId());
        stmt.bindLong(4, entity.getResImg());
        stmt.bindLong(5, entity.getShape());
        stmt.bindLong(6, entity.getWallpaper() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
        stmt.bindLong(9, entity.getIsSelected() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL there gives null instead of the 0 that getLong would
        // return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DialDefaultBean readEntity(Cursor cursor, int offset) {
        // Columns are read in Properties order relative to offset, so the entity's columns may
        // start anywhere in the cursor; getShort(...) != 0 turns stored 0/1 back into booleans,
        // and NULL text becomes null.
        DialDefaultBean entity = new DialDefaultBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // keyId
            cursor.getInt(offset + 1), // id
            cursor.getInt(offset + 2), // deviceId
            cursor.getInt(offset + 3), // resImg
            cursor.getInt(offset + 4), // shape
            cursor.getShort(offset + 5) != 0, // wallpaper
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // image
            cursor.getShort(offset + 8) != 0 // isSelected
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DialDefaultBean entity, int offset) {
        // Refills an existing instance using the same column mapping as the constructor-based
        // readEntity.
        entity.setKeyId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setDeviceId(cursor.getInt(offset + 2));
        entity.setResImg(cursor.getInt(offset + 3));
        entity.setShape(cursor.getInt(offset + 4));
        entity.setWallpaper(cursor.getShort(offset + 5) != 0);
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsSelected(cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DialDefaultBean entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; storing it in keyId makes hasKey
        // true afterwards, so later writes address this row.
        entity.setKeyId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DialDefaultBean entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getKeyId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DialDefaultBean entity) {
        // Unlike getKey, this dereferences entity directly, so null input throws.
        return entity.getKeyId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao treat these entities as updatable in place, which the
        // setters for every column and the three-argument readEntity support.
        return true;
    }
    
}
