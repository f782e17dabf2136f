/*
 * backUp runs in three stages. On the caller's thread it calls onStart and fails at once when
 * there is no user id. On a new thread it loads every table and hashes the JSON. Back on the main
 * thread it either skips the upload when the hash matches the stored one or sends the JSON to the
 * server. Both the skip and a successful upload end in finished, which stores the hash and the
 * time before reporting success.
 */
package com.vallelia.hama.data.backup;

import android.os.Handler;
import android.os.Looper;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.data.database.DataBaseConfig;
import com.vallelia.hama.data.sp.ProSpDataManager;

import org.greenrobot.greendao.AbstractDao;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Backs the local database up to the user's account on the server: every table of the session as
 * one JSON object (table name to rows). A backup equal to the last one sent is not sent again.
 * The listener is called on the main thread.
 */
public class ProHealthDataBackUpManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void backUp(final IProHealthDataBackUpStateListener listener) {
        listener.onStart();
        final UserBean user = ProSpDataManager.getCurrentUserBean();
        // Without a user id there is no account to back up to, so onFailed follows onStart
        // directly on the caller's thread.
        if (user.id == null || user.id.isEmpty()) {
            listener.onFailed();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> tables = new LinkedHashMap<>();
                // The database is read off the main thread. LinkedHashMap keeps the tables in the
                // order the session returns them.
                for (AbstractDao<?, ?> dao : DataBaseConfig.getInstance().getDaoSession().getAllDaos()) {
                    tables.put(dao.getTablename(), dao.loadAll());
                }
                final String json = GsonUtil.toJson(tables);
                final String md5 = md5(json);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reading and hashing the data count as the first half of the progress.
                        listener.onProgress(50);
                        // Unchanged data skips the upload but is still reported as a success, and
                        // the upload time is still refreshed.
                        if (md5.equals(ProSpDataManager.getLastHealthDataBackupFileMD5())) {
                            finished(md5, listener);
                            return;
                        }
                        HttpClient.getInstance().backUpHealthData(user.id, json, new IHttpCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                finished(md5, listener);
                            }

                            @Override
                            public void onFaild(HttpException e) {
                                listener.onFailed();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    private static void finished(String md5, IProHealthDataBackUpStateListener listener) {
        ProSpDataManager.saveLastHealthDataBackupFileMD5(md5);
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, hence the + 1. The array holds year, month, day, hour,
        // minute and second in local time.
        ProSpDataManager.setLastHealthDataUploadTime(new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DATE), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)});
        listener.onProgress(100);
        listener.onSuccess();
    }

    /**
     * Forgets the last backup sent, after the local data it described was cleared.
     */
    public static void clearCache() {
        ProSpDataManager.saveLastHealthDataBackupFileMD5("");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x pads with leading zeros, which BigInteger drops, so the hash keeps 32 hex
            // digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
