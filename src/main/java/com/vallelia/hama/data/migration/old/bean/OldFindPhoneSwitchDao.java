/*
 * Binds OLD_FIND_PHONE_SWITCH to a greenDAO DAO built on OldTableDao. The constructor only
 * forwards its DaoConfig, and both static helpers differ from OldTableDao's own only by supplying
 * TABLENAME.
 */
package com.vallelia.hama.data.migration.old.bean;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** The old app's table OLD_FIND_PHONE_SWITCH (key only, see OldTableDao). */
public class OldFindPhoneSwitchDao extends OldTableDao {
    public static final String TABLENAME = "OLD_FIND_PHONE_SWITCH";

    public static class Properties {
        /**
         * Column _id holds the Long key; ordinal 0 makes it the first and only property declared
         * here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public OldFindPhoneSwitchDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}
