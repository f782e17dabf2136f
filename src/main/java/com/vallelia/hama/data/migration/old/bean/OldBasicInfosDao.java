/*
 * Binds OLD_BASIC_INFOS to a greenDAO DAO built on OldTableDao. The constructor only forwards its
 * DaoConfig, and both static helpers differ from OldTableDao's own only by supplying TABLENAME.
 */
package com.vallelia.hama.data.migration.old.bean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** The old app's table OLD_BASIC_INFOS (key only, see OldTableDao). */
public class OldBasicInfosDao extends OldTableDao {
    public static final String TABLENAME = "OLD_BASIC_INFOS";

    public static class Properties {
        /**
         * Column _id holds the Long key; ordinal 0 makes it the first and only property declared
         * here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public OldBasicInfosDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
