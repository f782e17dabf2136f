/*
 * Migration entry point: start ignores dbPath and deleteOldDb and calls onFailed synchronously,
 * before returning, so onProgress and onSuccess are never called from here.
 */
package com.vallelia.hama.data.migration.handler;

import com.vallelia.hama.data.migration.IMigrateStateListener;

/**
 * Would carry the previous app version's database (its Old* tables) into this one. Only the names
 * of those tables are known here (DaoMaster), not their columns, so no row can be carried over:
 * the migration reports failure and leaves both databases as they are.
 */
public class OldDataMigrator {

    public static void start(String dbPath, boolean deleteOldDb, IMigrateStateListener listener) {
        listener.onFailed();
    }
}
