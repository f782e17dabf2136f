/*
 * Runs a backup of health data to the server and reports it over EventBus. backUp posts code 400,
 * resets progress and starts ProHealthDataBackUpManager; each progress callback posts code 401
 * with the value capped at 100. Success refreshes the cache, records the upload time and a hash of
 * the user's dataUrl, then posts 402; failure posts 402 without those records. Both outcomes clear
 * handler callbacks, mark UIAutoTest complete, and, while a view is attached, call backUpSuccess
 * with the time on success or null on failure.
 */
package com.vallelia.hama.module.me;

import android.os.Handler;
import android.util.Log;

import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.base.BaseMessage;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.backup.IProHealthDataBackUpStateListener;
import com.vallelia.hama.data.backup.ProHealthDataBackUpManager;
import com.vallelia.hama.data.sp.ProSpDataManager;
import com.vallelia.hama.module.UIAutoTest;
import com.vallelia.hama.util.EventBusHelper;

import java.util.Date;

public class MineInfoMainPresenter extends GetUserInfoPresenter<IUserInfoMainView> {
    Handler handler = new Handler();
    int backUpProgress;


    /**
     * Reset at the start of each run and set true once any progress arrives.
     */
    private boolean isRecoverFinished = false;

    public void backUp() {
        EventBusHelper.post(400);
        backUpProgress = 0;
        backUpInner();
    }


    private void backUpInner() {
        // Each run starts marked incomplete; onSuccess and onFailed set the flag back to true.
        UIAutoTest.isBackUpComplete = false;
        isRecoverFinished = false;
        ProHealthDataBackUpManager.backUp(new IProHealthDataBackUpStateListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
                Log.d("数据同步到服务器", "progress = " + progress);
                isRecoverFinished = true;
                // cap the progress at 100
                progress = progress < 100 ? progress : 100;
                EventBusHelper.post(new BaseMessage<Integer>(401, progress) {
                });

            }

            @Override
            public void onSuccess() {
                // The cache refresh runs before backSuccess records the upload.
                CacheHelper.getInstance().refreshCache(false);
                backSuccess();
                UIAutoTest.isBackUpComplete = true;
            }

            @Override
            public void onFailed() {
                EventBusHelper.post(402);
                handler.removeCallbacksAndMessages(null);
                UIAutoTest.isBackUpComplete = true;
                if (!isAttachView()) {
                    return;
                }
                // A null time tells the view that the backup failed.
                mWeak.get().backUpSuccess(null);
            }
        });
    }




    private void backSuccess() {
        // The same formatted time is stored under uploadTime and handed to the view.
        String uploadTime = DateUtil.format(DateUtil.simpleDateFormat2, new Date());
        SPUtils.put("uploadTime", uploadTime);

        // Stores a SHA digest of the current user's dataUrl, not the URL itself.
        SPUtils.put("LAST_UPLOAD_URL", EncryptUtil.stringToSHA(ProSpDataManager.getCurrentUserBean().dataUrl));
        // Empties the preference whose key is the stored userId.
        SPUtils.put((String) SPUtils.get("userId", ""),"");


        EventBusHelper.post(402);
        handler.removeCallbacksAndMessages(null);
        // The view is held weakly; if it is detached, the preferences and the 402 event are still
        // written, but no callback is made.
        if (!isAttachView()) {
            return;
        }
        mWeak.get().backUpSuccess(uploadTime);
    }
}
