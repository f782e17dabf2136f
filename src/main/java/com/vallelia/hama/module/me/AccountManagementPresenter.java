/*
 * Sends change-password and close-account requests for the stored userId and turns each server
 * reply into onSuccess or onFailed on the attached view. A reply with code 1 is a success, and a
 * null parse or a transport failure becomes -1. Password changes also keep a wrong-password
 * counter and the time of the last wrong attempt in SPUtils, which ChangePasswordActivity reads to
 * lock out submits.
 */
package com.vallelia.hama.module.me;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.bean.ResultBean;
import com.vallelia.hama.common.http.HttpCallbackWRWrapper;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.data.CacheHelper;

public class AccountManagementPresenter extends BasePresenter<IAccountManagementView> {

    /**
     * Ten minutes in milliseconds, 60 * 10 * 1000 = 600000. This window is used both to reset and
     * to enforce the wrong-password limit.
     */
    public long Min_10 = 60 * 10 * 1000;

    /**
     * 修改密码
     *
     * @param oldPassword
     * @param newPassword
     */
    public void changePassword(String oldPassword, String newPassword) {
        long time = (long) SPUtils.get("lats_timestamp", 0L);
        long deltaTime = System.currentTimeMillis() - time;
        // The absolute value also resets the count when the clock reads earlier than the stored
        // time. For example, a last wrong attempt 11 minutes ago gives 660000 > 600000, so the
        // count restarts at 0.
        if (Math.abs(deltaTime) > Min_10) {//大于十分钟，重置计数
            SPUtils.put("error_count", 0);
        }
        // The count is read once here, and a wrong-password reply stores count + 1 from this
        // snapshot.
        final int count = (int) SPUtils.get("error_count", 0);
        String userId = (String) SPUtils.get("userId", "");
        HttpCallbackWRWrapper<String> callback = new HttpCallbackWRWrapper<String>(mWeak);
        callback.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ResultBean resultBean = GsonUtil.fromJson(s, ResultBean.class);
                // If the view has gone, the reply is dropped, and neither the counter nor the
                // stored password key changes.
                if (!isAttachView()) {
                    return;
                }
                if (resultBean != null) {
                    if (resultBean.code == 1) {
                        SPUtils.put("error_count", 0);// 修改成功，错误次数归零
                        SPUtils.put("pwdKey", EncryptUtil.stringToSHA(newPassword));
                        mWeak.get().onSuccess();
                    } else {
                        // Only this code advances the counter and restarts the ten-minute window;
                        // other failures leave both as they were.
                        if (resultBean.code == 10024) {//密码错误
                            SPUtils.put("error_count", count + 1);
                            SPUtils.put("lats_timestamp", System.currentTimeMillis());
                        }
                        mWeak.get().onFailed(resultBean.code);
                    }
                } else {
                    mWeak.get().onFailed(-1);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                if (isAttachView()) {
                    mWeak.get().onFailed(-1);
                }
            }
        });
        HttpClient.getInstance().changePassword(userId, oldPassword, newPassword, callback);
    }

    /**
     * 注销账号
     */
    public void closeAccount() {
        // Offline, it reports -100 and stops only while a view is attached; with no view attached,
        // the request is still sent.
        if (!NetUtils.isConnected() && isAttachView()) {
            mWeak.get().onFailed(-100);
            return;
        }
        String userId = (String) SPUtils.get("userId", "");
        HttpCallbackWRWrapper<String> callback = new HttpCallbackWRWrapper<String>(mWeak);
        callback.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ResultBean resultBean = GsonUtil.fromJson(s, ResultBean.class);
                if (!isAttachView()) {
                    return;
                }
                if (resultBean != null) {
                    if (resultBean.code == 1) {
                        // Login state, the stored email and the password key are cleared before
                        // the view is told, so they are gone by the time it navigates away.
                        CacheHelper.getInstance().loginOut();
                        SPUtils.put("emailKey", "");
                        SPUtils.put("pwdKey", "");
                        mWeak.get().onSuccess();
                    } else {
                        mWeak.get().onFailed(resultBean.code);
                    }
                } else {
                    mWeak.get().onFailed(-1);
                }
            }

            @Override
            public void onFaild(HttpException e) {
                if (isAttachView()) {
                    mWeak.get().onFailed(-1);
                }
            }
        });
        HttpClient.getInstance().closeAccount(userId, callback);
    }
}
