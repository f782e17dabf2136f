package com.vallelia.hama.data.database;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.hama.common.bean.DaoMaster;
import com.vallelia.hama.common.bean.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Holds the one session on the app's database. The file is opened on the first use, since nothing
 * opens it at start-up.
 */
public class DataBaseConfig {
    public static final String DB_NAME = "HamaFitPro3_0.db";
    private static final DataBaseConfig INSTANCE = new DataBaseConfig();
    private DaoSession daoSession;

    private DataBaseConfig() {
    }

    public static DataBaseConfig getInstance() {
        return INSTANCE;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            // A schema raised by an update only adds the new tables; stored rows are kept.
            daoSession = new DaoMaster(new DaoMaster.OpenHelper(IdoApp.getAppContext(), DB_NAME) {
                @Override
                public void onUpgrade(Database db, int oldVersion, int newVersion) {
                    DaoMaster.createAllTables(db, true);
                }
            }.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
