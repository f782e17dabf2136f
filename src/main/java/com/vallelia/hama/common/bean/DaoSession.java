/*
 * Builds and hands out one greenDAO DAO per entity for a single session over one Database. The
 * constructor clones every DAO's config from the map that DaoMaster passes in and gives each clone
 * an identity scope of the requested type. It then builds each DAO over its clone and registers it
 * by entity class, so the session's generic calls can find it. The getters return those same
 * instances for the whole life of the session.
 */
package com.vallelia.hama.common.bean;

import com.vallelia.hama.data.database.bean.ProAppGpsTrace;
import com.vallelia.hama.data.database.bean.ProAppGpsTraceDao;
import com.vallelia.hama.data.database.bean.ProBodyData;
import com.vallelia.hama.data.database.bean.ProBodyDataDao;
import com.vallelia.hama.data.database.bean.ProDailyGoal;
import com.vallelia.hama.data.database.bean.ProDailyGoalDao;
import com.vallelia.hama.data.database.bean.ProHealthActivity;
import com.vallelia.hama.data.database.bean.ProHealthActivityDao;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressed;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedDao;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.hama.data.database.bean.ProHealthBloodPressedItemDao;
import com.vallelia.hama.data.database.bean.ProHealthGps;
import com.vallelia.hama.data.database.bean.ProHealthGpsDao;
import com.vallelia.hama.data.database.bean.ProHealthGpsItem;
import com.vallelia.hama.data.database.bean.ProHealthGpsItemDao;
import com.vallelia.hama.data.database.bean.ProHealthHeartRate;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateDao;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateItemDao;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateSecond;
import com.vallelia.hama.data.database.bean.ProHealthHeartRateSecondDao;
import com.vallelia.hama.data.database.bean.ProHealthSleep;
import com.vallelia.hama.data.database.bean.ProHealthSleepDao;
import com.vallelia.hama.data.database.bean.ProHealthSleepItem;
import com.vallelia.hama.data.database.bean.ProHealthSleepItemDao;
import com.vallelia.hama.data.database.bean.ProHealthSpO2;
import com.vallelia.hama.data.database.bean.ProHealthSpO2Dao;
import com.vallelia.hama.data.database.bean.ProHealthSpO2Item;
import com.vallelia.hama.data.database.bean.ProHealthSpO2ItemDao;
import com.vallelia.hama.data.database.bean.ProHealthSport;
import com.vallelia.hama.data.database.bean.ProHealthSportDao;
import com.vallelia.hama.data.database.bean.ProHealthSportItem;
import com.vallelia.hama.data.database.bean.ProHealthSportItemDao;
import com.vallelia.hama.data.database.bean.ProHealthSwimming;
import com.vallelia.hama.data.database.bean.ProHealthSwimmingDao;
import com.vallelia.hama.data.database.bean.ProWeightData;
import com.vallelia.hama.data.database.bean.ProWeightDataDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one DaoMaster session, each with its own copy of the registered config. The old
 * app's tables (Old*) are created by DaoMaster but read through no session DAO.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs, each carrying this session's own identity scope.
     */
    private final DaoConfig dialDefaultBeanDaoConfig;
    private final DaoConfig proAppGpsTraceDaoConfig;
    private final DaoConfig proBodyDataDaoConfig;
    private final DaoConfig proDailyGoalDaoConfig;
    private final DaoConfig proHealthActivityDaoConfig;
    private final DaoConfig proHealthBloodPressedDaoConfig;
    private final DaoConfig proHealthBloodPressedItemDaoConfig;
    private final DaoConfig proHealthGpsDaoConfig;
    private final DaoConfig proHealthGpsItemDaoConfig;
    private final DaoConfig proHealthHeartRateDaoConfig;
    private final DaoConfig proHealthHeartRateItemDaoConfig;
    private final DaoConfig proHealthHeartRateSecondDaoConfig;
    private final DaoConfig proHealthSleepDaoConfig;
    private final DaoConfig proHealthSleepItemDaoConfig;
    private final DaoConfig proHealthSpO2DaoConfig;
    private final DaoConfig proHealthSpO2ItemDaoConfig;
    private final DaoConfig proHealthSportDaoConfig;
    private final DaoConfig proHealthSportItemDaoConfig;
    private final DaoConfig proHealthSwimmingDaoConfig;
    private final DaoConfig proWeightDataDaoConfig;

    /**
     * Built once in the constructor and never replaced, so all code using this session shares
     * these DAO instances and their caches.
     */
    private final DialDefaultBeanDao dialDefaultBeanDao;
    private final ProAppGpsTraceDao proAppGpsTraceDao;
    private final ProBodyDataDao proBodyDataDao;
    private final ProDailyGoalDao proDailyGoalDao;
    private final ProHealthActivityDao proHealthActivityDao;
    private final ProHealthBloodPressedDao proHealthBloodPressedDao;
    private final ProHealthBloodPressedItemDao proHealthBloodPressedItemDao;
    private final ProHealthGpsDao proHealthGpsDao;
    private final ProHealthGpsItemDao proHealthGpsItemDao;
    private final ProHealthHeartRateDao proHealthHeartRateDao;
    private final ProHealthHeartRateItemDao proHealthHeartRateItemDao;
    private final ProHealthHeartRateSecondDao proHealthHeartRateSecondDao;
    private final ProHealthSleepDao proHealthSleepDao;
    private final ProHealthSleepItemDao proHealthSleepItemDao;
    private final ProHealthSpO2Dao proHealthSpO2Dao;
    private final ProHealthSpO2ItemDao proHealthSpO2ItemDao;
    private final ProHealthSportDao proHealthSportDao;
    private final ProHealthSportItemDao proHealthSportItemDao;
    private final ProHealthSwimmingDao proHealthSwimmingDao;
    private final ProWeightDataDao proWeightDataDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below. A missing entry makes get
     * return null, and the clone call then throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The Database passed to the base class is the same one that every DAO here reads and
        // writes through its config.
        super(db);

        // Cloning leaves the map's config untouched, so another session built from the same map
        // gets its own identity scope instead of sharing this one.
        dialDefaultBeanDaoConfig = daoConfigMap.get(DialDefaultBeanDao.class).clone();
        // IdentityScopeType.None leaves the DAO without a cache. Session gives it one, so loading
        // the same key twice in this session returns the same object.
        dialDefaultBeanDaoConfig.initIdentityScope(type);

        // Every block below repeats the same two steps in the same order: clone, then
        // initIdentityScope.
        proAppGpsTraceDaoConfig = daoConfigMap.get(ProAppGpsTraceDao.class).clone();
        proAppGpsTraceDaoConfig.initIdentityScope(type);

        proBodyDataDaoConfig = daoConfigMap.get(ProBodyDataDao.class).clone();
        proBodyDataDaoConfig.initIdentityScope(type);

        proDailyGoalDaoConfig = daoConfigMap.get(ProDailyGoalDao.class).clone();
        proDailyGoalDaoConfig.initIdentityScope(type);

        proHealthActivityDaoConfig = daoConfigMap.get(ProHealthActivityDao.class).clone();
        proHealthActivityDaoConfig.initIdentityScope(type);

        proHealthBloodPressedDaoConfig = daoConfigMap.get(ProHealthBloodPressedDao.class).clone();
        proHealthBloodPressedDaoConfig.initIdentityScope(type);

        proHealthBloodPressedItemDaoConfig = daoConfigMap.get(ProHealthBloodPressedItemDao.class).clone();
        proHealthBloodPressedItemDaoConfig.initIdentityScope(type);

        proHealthGpsDaoConfig = daoConfigMap.get(ProHealthGpsDao.class).clone();
        proHealthGpsDaoConfig.initIdentityScope(type);

        proHealthGpsItemDaoConfig = daoConfigMap.get(ProHealthGpsItemDao.class).clone();
        proHealthGpsItemDaoConfig.initIdentityScope(type);

        proHealthHeartRateDaoConfig = daoConfigMap.get(ProHealthHeartRateDao.class).clone();
        proHealthHeartRateDaoConfig.initIdentityScope(type);

        proHealthHeartRateItemDaoConfig = daoConfigMap.get(ProHealthHeartRateItemDao.class).clone();
        proHealthHeartRateItemDaoConfig.initIdentityScope(type);

        proHealthHeartRateSecondDaoConfig = daoConfigMap.get(ProHealthHeartRateSecondDao.class).clone();
        proHealthHeartRateSecondDaoConfig.initIdentityScope(type);

        proHealthSleepDaoConfig = daoConfigMap.get(ProHealthSleepDao.class).clone();
        proHealthSleepDaoConfig.initIdentityScope(type);

        proHealthSleepItemDaoConfig = daoConfigMap.get(ProHealthSleepItemDao.class).clone();
        proHealthSleepItemDaoConfig.initIdentityScope(type);

        proHealthSpO2DaoConfig = daoConfigMap.get(ProHealthSpO2Dao.class).clone();
        proHealthSpO2DaoConfig.initIdentityScope(type);

        proHealthSpO2ItemDaoConfig = daoConfigMap.get(ProHealthSpO2ItemDao.class).clone();
        proHealthSpO2ItemDaoConfig.initIdentityScope(type);

        proHealthSportDaoConfig = daoConfigMap.get(ProHealthSportDao.class).clone();
        proHealthSportDaoConfig.initIdentityScope(type);

        proHealthSportItemDaoConfig = daoConfigMap.get(ProHealthSportItemDao.class).clone();
        proHealthSportItemDaoConfig.initIdentityScope(type);

        proHealthSwimmingDaoConfig = daoConfigMap.get(ProHealthSwimmingDao.class).clone();
        proHealthSwimmingDaoConfig.initIdentityScope(type);

        proWeightDataDaoConfig = daoConfigMap.get(ProWeightDataDao.class).clone();
        proWeightDataDaoConfig.initIdentityScope(type);

        // AbstractDao takes its identity scope from the config when it is constructed, which is
        // why every config is finished before any DAO is built.
        dialDefaultBeanDao = new DialDefaultBeanDao(dialDefaultBeanDaoConfig, this);
        proAppGpsTraceDao = new ProAppGpsTraceDao(proAppGpsTraceDaoConfig, this);
        proBodyDataDao = new ProBodyDataDao(proBodyDataDaoConfig, this);
        proDailyGoalDao = new ProDailyGoalDao(proDailyGoalDaoConfig, this);
        proHealthActivityDao = new ProHealthActivityDao(proHealthActivityDaoConfig, this);
        proHealthBloodPressedDao = new ProHealthBloodPressedDao(proHealthBloodPressedDaoConfig, this);
        proHealthBloodPressedItemDao = new ProHealthBloodPressedItemDao(proHealthBloodPressedItemDaoConfig, this);
        proHealthGpsDao = new ProHealthGpsDao(proHealthGpsDaoConfig, this);
        proHealthGpsItemDao = new ProHealthGpsItemDao(proHealthGpsItemDaoConfig, this);
        proHealthHeartRateDao = new ProHealthHeartRateDao(proHealthHeartRateDaoConfig, this);
        proHealthHeartRateItemDao = new ProHealthHeartRateItemDao(proHealthHeartRateItemDaoConfig, this);
        proHealthHeartRateSecondDao = new ProHealthHeartRateSecondDao(proHealthHeartRateSecondDaoConfig, this);
        proHealthSleepDao = new ProHealthSleepDao(proHealthSleepDaoConfig, this);
        proHealthSleepItemDao = new ProHealthSleepItemDao(proHealthSleepItemDaoConfig, this);
        proHealthSpO2Dao = new ProHealthSpO2Dao(proHealthSpO2DaoConfig, this);
        proHealthSpO2ItemDao = new ProHealthSpO2ItemDao(proHealthSpO2ItemDaoConfig, this);
        proHealthSportDao = new ProHealthSportDao(proHealthSportDaoConfig, this);
        proHealthSportItemDao = new ProHealthSportItemDao(proHealthSportItemDaoConfig, this);
        proHealthSwimmingDao = new ProHealthSwimmingDao(proHealthSwimmingDaoConfig, this);
        proWeightDataDao = new ProWeightDataDao(proWeightDataDaoConfig, this);

        // registerDao maps each entity class to its DAO. The base class's generic insert, update,
        // delete, load and queryBuilder calls look the DAO up by the entity's class, so those
        // calls fail for any entity class not registered here.
        registerDao(DialDefaultBean.class, dialDefaultBeanDao);
        registerDao(ProAppGpsTrace.class, proAppGpsTraceDao);
        registerDao(ProBodyData.class, proBodyDataDao);
        registerDao(ProDailyGoal.class, proDailyGoalDao);
        registerDao(ProHealthActivity.class, proHealthActivityDao);
        registerDao(ProHealthBloodPressed.class, proHealthBloodPressedDao);
        registerDao(ProHealthBloodPressedItem.class, proHealthBloodPressedItemDao);
        registerDao(ProHealthGps.class, proHealthGpsDao);
        registerDao(ProHealthGpsItem.class, proHealthGpsItemDao);
        registerDao(ProHealthHeartRate.class, proHealthHeartRateDao);
        registerDao(ProHealthHeartRateItem.class, proHealthHeartRateItemDao);
        registerDao(ProHealthHeartRateSecond.class, proHealthHeartRateSecondDao);
        registerDao(ProHealthSleep.class, proHealthSleepDao);
        registerDao(ProHealthSleepItem.class, proHealthSleepItemDao);
        registerDao(ProHealthSpO2.class, proHealthSpO2Dao);
        registerDao(ProHealthSpO2Item.class, proHealthSpO2ItemDao);
        registerDao(ProHealthSport.class, proHealthSportDao);
        registerDao(ProHealthSportItem.class, proHealthSportItemDao);
        registerDao(ProHealthSwimming.class, proHealthSwimmingDao);
        registerDao(ProWeightData.class, proWeightDataDao);
    }

    /**
     * DialDefaultBean and its DAO resolve from this package, unlike the Pro* types, which are
     * imported from the database package.
     */
    public DialDefaultBeanDao getDialDefaultBeanDao() {
        return dialDefaultBeanDao;
    }

    /**
     * Each getter returns the instance built in the constructor; nothing is created on call.
     */
    public ProAppGpsTraceDao getProAppGpsTraceDao() {
        return proAppGpsTraceDao;
    }

    public ProBodyDataDao getProBodyDataDao() {
        return proBodyDataDao;
    }

    public ProDailyGoalDao getProDailyGoalDao() {
        return proDailyGoalDao;
    }

    public ProHealthActivityDao getProHealthActivityDao() {
        return proHealthActivityDao;
    }

    public ProHealthBloodPressedDao getProHealthBloodPressedDao() {
        return proHealthBloodPressedDao;
    }

    public ProHealthBloodPressedItemDao getProHealthBloodPressedItemDao() {
        return proHealthBloodPressedItemDao;
    }

    public ProHealthGpsDao getProHealthGpsDao() {
        return proHealthGpsDao;
    }

    public ProHealthGpsItemDao getProHealthGpsItemDao() {
        return proHealthGpsItemDao;
    }

    public ProHealthHeartRateDao getProHealthHeartRateDao() {
        return proHealthHeartRateDao;
    }

    public ProHealthHeartRateItemDao getProHealthHeartRateItemDao() {
        return proHealthHeartRateItemDao;
    }

    public ProHealthHeartRateSecondDao getProHealthHeartRateSecondDao() {
        return proHealthHeartRateSecondDao;
    }

    public ProHealthSleepDao getProHealthSleepDao() {
        return proHealthSleepDao;
    }

    public ProHealthSleepItemDao getProHealthSleepItemDao() {
        return proHealthSleepItemDao;
    }

    /**
     * ProHealthSpO2 and ProHealthSpO2Item have separate DAOs, each with its own config and cache,
     * so an entity loaded through one DAO never appears in the other's cache.
     */
    public ProHealthSpO2Dao getProHealthSpO2Dao() {
        return proHealthSpO2Dao;
    }

    public ProHealthSpO2ItemDao getProHealthSpO2ItemDao() {
        return proHealthSpO2ItemDao;
    }

    public ProHealthSportDao getProHealthSportDao() {
        return proHealthSportDao;
    }

    public ProHealthSportItemDao getProHealthSportItemDao() {
        return proHealthSportItemDao;
    }

    public ProHealthSwimmingDao getProHealthSwimmingDao() {
        return proHealthSwimmingDao;
    }

    public ProWeightDataDao getProWeightDataDao() {
        return proWeightDataDao;
    }
}
