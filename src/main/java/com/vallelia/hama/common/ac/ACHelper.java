/*
 * Lazy singleton that starts the cloud SDK with the domain from BuildConfig. Its account calls
 * answer their callback at once, on the caller's thread, with fixed results.
 */
package com.vallelia.hama.common.ac;

import android.app.Application;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserInfo;
import com.vallelia.hama.common.bean.ACObject;

import cn.galbetia.service.BuildConfig;

/**
 * The app's door to the cloud SDK (com.bradalin), started with the SDK's domain. Accounts live on
 * the app's own server now (HttpClient); the cloud here holds none, so its account calls answer
 * as such a cloud would: no such account, nobody signed in.
 */
public class ACHelper {

    private static ACHelper instance;

    /**
     * synchronized so that two threads cannot each build an instance.
     */
    public static synchronized ACHelper getInstance() {
        if (instance == null) {
            instance = new ACHelper();
        }
        return instance;
    }

    public void init(Application app) {
        AC.init(app, BuildConfig.MAJOR_DOMAIN, BuildConfig.MAJOR_DOMAIN_ID);
    }

    public void login(String account, String password, PayloadCallback<ACUserInfo> callback) {
        // Every login fails with code 3501, whatever account or password is passed.
        callback.error(new ACException(3501, "account does not exist"));
    }

    public void checkExist(String account, PayloadCallback<Boolean> callback) {
        // Always reports false, so no account ever reads as existing.
        callback.success(false);
    }

    public void getUserProfile(boolean refresh, PayloadCallback<ACObject> callback) {
        callback.error(new ACException(ACException.NO_LOGIN, "not signed in"));
    }
}
