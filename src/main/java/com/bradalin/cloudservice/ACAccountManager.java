/*
 * Answers whether a user is signed in by reading the stored user id from preferences.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACAccountMgr;
import com.bradalin.utils.PreferencesUtils;

class ACAccountManager implements ACAccountMgr {
    /**
     * Signed in means a positive user id is stored, as AC.sendToService checks it.
     */
    @Override
    public boolean isLogin() {
        // The -1 default makes a missing id count as signed out, and so does a stored 0.
        return PreferencesUtils.getLong(AC.context, "galbetia_private_userId", -1) > 0;
    }
}
