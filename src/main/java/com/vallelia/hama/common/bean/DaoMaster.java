/*
 * Defines the greenDAO schema entry point for the app database. One fixed list of DAO classes is
 * used three ways: to create tables, to drop them, and to register DAO configurations when a
 * DaoMaster is built over an open Database. Callers open the file through OpenHelper or
 * DevOpenHelper, wrap the resulting Database in a DaoMaster, then call newSession to get a
 * DaoSession that receives the registered configuration map. SCHEMA_VERSION ties these together:
 * the helpers hand it to Android's open logic, which decides whether onCreate or onUpgrade runs,
 * and the master passes it to AbstractDaoMaster.
 */
package com.vallelia.hama.common.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.vallelia.hama.data.database.bean.ProAppGpsTraceDao;
import com.vallelia.hama.data.database.bean.ProBodyDataDao;
import com.vallelia.hama.data.database.bean.ProDailyGoalDao;
import com.vallelia.hama.data.database.bean.ProHealthActivityDao;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedDao;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedItemDao;
import com.vallelia.hama.data.database.bean.ProHealthGpsDao;
import com.vallelia.hama.data.database.bean.ProHealthGpsItemDao;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateDao;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateItemDao;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateSecondDao;
import com.vallelia.hama.data.database.bean.ProHealthSleepDao;
import com.vallelia.hama.data.database.bean.ProHealthSleepItemDao;
import com.vallelia.hama.data.database.bean.ProHealthSpO2Dao;
import com.vallelia.hama.data.database.bean.ProHealthSpO2ItemDao;
import com.vallelia.hama.data.database.bean.ProHealthSportDao;
import com.vallelia.hama.data.database.bean.ProHealthSportItemDao;
import com.vallelia.hama.data.database.bean.ProHealthSwimmingDao;
import com.vallelia.hama.data.database.bean.ProWeightDataDao;
import com.vallelia.hama.data.migration.old.bean.OldAlarmNotifyDao;
import com.vallelia.hama.data.migration.old.bean.OldAppGpsTraceDao;
import com.vallelia.hama.data.migration.old.bean.OldBasicInfosDao;
import com.vallelia.hama.data.migration.old.bean.OldDailyGoalDao;
import com.vallelia.hama.data.migration.old.bean.OldDisplayModeDao;
import com.vallelia.hama.data.migration.old.bean.OldFindPhoneSwitchDao;
import com.vallelia.hama.data.migration.old.bean.OldHealthActivityDao;
import com.vallelia.hama.data.migration.old.bean.OldHealthBloodPressedDao;
import com.vallelia.hama.data.migration.old.bean.OldHealthBloodPressedItemDao;
import com.vallelia.hama.data.migration.old.bean.OldHealthGpsDao;
import com.vallelia.hama.data.migration.old.bean.OldHealthGpsItemDao;
import com.vallelia.hama.data.migration.old.bean.OldHealthHeartRateDao;
import com.vallelia.hama.data.migration.old.bean.OldHealthHeartRateItemDao;
import com.vallelia.hama.data.migration.old.bean.OldHealthSleepDao;
import com.vallelia.hama.data.migration.old.bean.OldHealthSleepItemDao;
import com.vallelia.hama.data.migration.old.bean.OldHealthSportDao;
import com.vallelia.hama.data.migration.old.bean.OldHealthSportItemDao;
import com.vallelia.hama.data.migration.old.bean.OldHeartRateIntervalDao;
import com.vallelia.hama.data.migration.old.bean.OldLongSitDao;
import com.vallelia.hama.data.migration.old.bean.OldMusicSwitchDao;
import com.vallelia.hama.data.migration.old.bean.OldNotDisturbDao;
import com.vallelia.hama.data.migration.old.bean.OldNoticeSwitchDao;
import com.vallelia.hama.data.migration.old.bean.OldUnitsDao;
import com.vallelia.hama.data.migration.old.bean.OldUserInfosDao;
import com.vallelia.hama.data.migration.old.bean.OldWeightDataDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Android's open logic stores this number as the SQLite user version. Opening an existing file
     * written with a lower number makes the helper call onUpgrade, so with DevOpenHelper, raising
     * this from 1 to 2 wipes every table listed below on the next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The flag is handed unchanged to each DAO, so one call either guards every table or none.
        DialDefaultBeanDao.createTable(db, ifNotExists);
        ProAppGpsTraceDao.createTable(db, ifNotExists);
        ProBodyDataDao.createTable(db, ifNotExists);
        ProDailyGoalDao.createTable(db, ifNotExists);
        ProHealthActivityDao.createTable(db, ifNotExists);
        ProHealthBloodPressedDao.createTable(db, ifNotExists);
        ProHealthBloodPressedItemDao.createTable(db, ifNotExists);
        ProHealthGpsDao.createTable(db, ifNotExists);
        ProHealthGpsItemDao.createTable(db, ifNotExists);
        ProHealthHeartRateDao.createTable(db, ifNotExists);
        ProHealthHeartRateItemDao.createTable(db, ifNotExists);
        ProHealthHeartRateSecondDao.createTable(db, ifNotExists);
        ProHealthSleepDao.createTable(db, ifNotExists);
        ProHealthSleepItemDao.createTable(db, ifNotExists);
        ProHealthSpO2Dao.createTable(db, ifNotExists);
        ProHealthSpO2ItemDao.createTable(db, ifNotExists);
        ProHealthSportDao.createTable(db, ifNotExists);
        ProHealthSportItemDao.createTable(db, ifNotExists);
        ProHealthSwimmingDao.createTable(db, ifNotExists);
        ProWeightDataDao.createTable(db, ifNotExists);
        // The Old-prefixed tables are created in the same pass as the Pro-prefixed ones, so a
        // freshly created database holds both sets side by side.
        OldAlarmNotifyDao.createTable(db, ifNotExists);
        OldAppGpsTraceDao.createTable(db, ifNotExists);
        OldBasicInfosDao.createTable(db, ifNotExists);
        OldDailyGoalDao.createTable(db, ifNotExists);
        OldDisplayModeDao.createTable(db, ifNotExists);
        OldFindPhoneSwitchDao.createTable(db, ifNotExists);
        OldHealthActivityDao.createTable(db, ifNotExists);
        OldHealthBloodPressedDao.createTable(db, ifNotExists);
        OldHealthBloodPressedItemDao.createTable(db, ifNotExists);
        OldHealthGpsDao.createTable(db, ifNotExists);
        OldHealthGpsItemDao.createTable(db, ifNotExists);
        OldHealthHeartRateDao.createTable(db, ifNotExists);
        OldHealthHeartRateItemDao.createTable(db, ifNotExists);
        OldHealthSleepDao.createTable(db, ifNotExists);
        OldHealthSleepItemDao.createTable(db, ifNotExists);
        OldHealthSportDao.createTable(db, ifNotExists);
        OldHealthSportItemDao.createTable(db, ifNotExists);
        OldHeartRateIntervalDao.createTable(db, ifNotExists);
        OldLongSitDao.createTable(db, ifNotExists);
        OldMusicSwitchDao.createTable(db, ifNotExists);
        OldNotDisturbDao.createTable(db, ifNotExists);
        OldNoticeSwitchDao.createTable(db, ifNotExists);
        OldUnitsDao.createTable(db, ifNotExists);
        OldUserInfosDao.createTable(db, ifNotExists);
        OldWeightDataDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Must name the same DAOs as createAllTables, because DevOpenHelper.onUpgrade drops with
        // this list and then rebuilds with that one.
        DialDefaultBeanDao.dropTable(db, ifExists);
        ProAppGpsTraceDao.dropTable(db, ifExists);
        ProBodyDataDao.dropTable(db, ifExists);
        ProDailyGoalDao.dropTable(db, ifExists);
        ProHealthActivityDao.dropTable(db, ifExists);
        ProHealthBloodPressedDao.dropTable(db, ifExists);
        ProHealthBloodPressedItemDao.dropTable(db, ifExists);
        ProHealthGpsDao.dropTable(db, ifExists);
        ProHealthGpsItemDao.dropTable(db, ifExists);
        ProHealthHeartRateDao.dropTable(db, ifExists);
        ProHealthHeartRateItemDao.dropTable(db, ifExists);
        ProHealthHeartRateSecondDao.dropTable(db, ifExists);
        ProHealthSleepDao.dropTable(db, ifExists);
        ProHealthSleepItemDao.dropTable(db, ifExists);
        ProHealthSpO2Dao.dropTable(db, ifExists);
        ProHealthSpO2ItemDao.dropTable(db, ifExists);
        ProHealthSportDao.dropTable(db, ifExists);
        ProHealthSportItemDao.dropTable(db, ifExists);
        ProHealthSwimmingDao.dropTable(db, ifExists);
        ProWeightDataDao.dropTable(db, ifExists);
        OldAlarmNotifyDao.dropTable(db, ifExists);
        OldAppGpsTraceDao.dropTable(db, ifExists);
        OldBasicInfosDao.dropTable(db, ifExists);
        OldDailyGoalDao.dropTable(db, ifExists);
        OldDisplayModeDao.dropTable(db, ifExists);
        OldFindPhoneSwitchDao.dropTable(db, ifExists);
        OldHealthActivityDao.dropTable(db, ifExists);
        OldHealthBloodPressedDao.dropTable(db, ifExists);
        OldHealthBloodPressedItemDao.dropTable(db, ifExists);
        OldHealthGpsDao.dropTable(db, ifExists);
        OldHealthGpsItemDao.dropTable(db, ifExists);
        OldHealthHeartRateDao.dropTable(db, ifExists);
        OldHealthHeartRateItemDao.dropTable(db, ifExists);
        OldHealthSleepDao.dropTable(db, ifExists);
        OldHealthSleepItemDao.dropTable(db, ifExists);
        OldHealthSportDao.dropTable(db, ifExists);
        OldHealthSportItemDao.dropTable(db, ifExists);
        OldHeartRateIntervalDao.dropTable(db, ifExists);
        OldLongSitDao.dropTable(db, ifExists);
        OldMusicSwitchDao.dropTable(db, ifExists);
        OldNotDisturbDao.dropTable(db, ifExists);
        OldNoticeSwitchDao.dropTable(db, ifExists);
        OldUnitsDao.dropTable(db, ifExists);
        OldUserInfosDao.dropTable(db, ifExists);
        OldWeightDataDao.dropTable(db, ifExists);
    }

    /**
     * Opens or creates the named database file through DevOpenHelper, so a version change on this
     * path drops all data. It returns a session with the Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // The helper object is not kept; only the writable Database it returns is passed on.
        // getWritableDb is where onCreate or onUpgrade actually runs.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase and delegates to the
     * Database constructor, so both constructors end with the same registrations.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Passes the schema version to AbstractDaoMaster before any registration. The calls below
        // then fill the inherited daoConfigMap that every session built from this master receives.
        super(db, SCHEMA_VERSION);
        // Each registration adds one DAO configuration keyed by its class. A DAO left out here is
        // absent from the daoConfigMap handed to DaoSession, even if createAllTables made its
        // table.
        registerDaoClass(DialDefaultBeanDao.class);
        registerDaoClass(ProAppGpsTraceDao.class);
        registerDaoClass(ProBodyDataDao.class);
        registerDaoClass(ProDailyGoalDao.class);
        registerDaoClass(ProHealthActivityDao.class);
        registerDaoClass(ProHealthBloodPressedDao.class);
        registerDaoClass(ProHealthBloodPressedItemDao.class);
        registerDaoClass(ProHealthGpsDao.class);
        registerDaoClass(ProHealthGpsItemDao.class);
        registerDaoClass(ProHealthHeartRateDao.class);
        registerDaoClass(ProHealthHeartRateItemDao.class);
        registerDaoClass(ProHealthHeartRateSecondDao.class);
        registerDaoClass(ProHealthSleepDao.class);
        registerDaoClass(ProHealthSleepItemDao.class);
        registerDaoClass(ProHealthSpO2Dao.class);
        registerDaoClass(ProHealthSpO2ItemDao.class);
        registerDaoClass(ProHealthSportDao.class);
        registerDaoClass(ProHealthSportItemDao.class);
        registerDaoClass(ProHealthSwimmingDao.class);
        registerDaoClass(ProWeightDataDao.class);
        registerDaoClass(OldAlarmNotifyDao.class);
        registerDaoClass(OldAppGpsTraceDao.class);
        registerDaoClass(OldBasicInfosDao.class);
        registerDaoClass(OldDailyGoalDao.class);
        registerDaoClass(OldDisplayModeDao.class);
        registerDaoClass(OldFindPhoneSwitchDao.class);
        registerDaoClass(OldHealthActivityDao.class);
        registerDaoClass(OldHealthBloodPressedDao.class);
        registerDaoClass(OldHealthBloodPressedItemDao.class);
        registerDaoClass(OldHealthGpsDao.class);
        registerDaoClass(OldHealthGpsItemDao.class);
        registerDaoClass(OldHealthHeartRateDao.class);
        registerDaoClass(OldHealthHeartRateItemDao.class);
        registerDaoClass(OldHealthSleepDao.class);
        registerDaoClass(OldHealthSleepItemDao.class);
        registerDaoClass(OldHealthSportDao.class);
        registerDaoClass(OldHealthSportItemDao.class);
        registerDaoClass(OldHeartRateIntervalDao.class);
        registerDaoClass(OldLongSitDao.class);
        registerDaoClass(OldMusicSwitchDao.class);
        registerDaoClass(OldNotDisturbDao.class);
        registerDaoClass(OldNoticeSwitchDao.class);
        registerDaoClass(OldUnitsDao.class);
        registerDaoClass(OldUserInfosDao.class);
        registerDaoClass(OldWeightDataDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, loading the same row twice within this one session
        // yields the same entity object. Each call returns a new session, so entity objects are
        // not shared between sessions.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Same as newSession but lets the caller pick the scope, for example
        // IdentityScopeType.None to get fresh entity objects on every load.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Supplies SCHEMA_VERSION itself, so subclasses compare the stored version against the
         * current schema without passing a number in.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * The cursor factory is forwarded to DatabaseOpenHelper together with SCHEMA_VERSION.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Called by the open logic only for a database with no stored version, which is why
            // createAllTables gets false: there should be no existing table to skip.
            // DevOpenHelper.onUpgrade also reuses this method after dropping everything.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true lets the pass continue when some listed table was never
            // created in this file, such as a DAO added after the file was first made.
            dropAllTables(db, true);
            // Recreating through onCreate keeps one table list for both new installs and upgrades.
            // The result is an empty schema at the new version with no rows carried over.
            onCreate(db);
        }
    }

}
