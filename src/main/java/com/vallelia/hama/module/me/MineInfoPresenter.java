/*
 * Adds the write side of the profile to GetUserInfoPresenter. saveUser picks one target: the
 * server for a logged-in user, the watch otherwise. Both paths end in saved, which stores the
 * profile locally only on success and always reports the outcome as saveUserInfo. uploadHeader
 * needs a login and an existing avatar file. The returned address goes into the stored user as
 * read at reply time, so fields stored meanwhile are kept.
 */
package com.vallelia.hama.module.me;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.ble.protocol.model.UserInfo;
import com.vallelia.hama.base.IBaseView;
import com.vallelia.hama.common.bean.ResultBean;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.SettingCallBackWrapper;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.module.device.IDeviceSetView;

import java.io.File;

/**
 * Saves the profile: to the server when a user is logged in, else to the watch; kept in the
 * preferences once saved. Uploads the avatar of a logged-in user. Results reach the view's
 * saveUserInfo(boolean) and uploadHeader(boolean).
 */
public class MineInfoPresenter<V extends IBaseView> extends GetUserInfoPresenter<V> {

    public void saveUser(final UserBean user) {
        // A logged-in user's profile is sent only to the server here, never to the watch.
        if (CacheHelper.getInstance().isLogin()) {
            HttpClient.getInstance().updateUserInfo(user, new IHttpCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ResultBean resultBean = GsonUtil.fromJson(result, ResultBean.class);
                    // Success needs a parsed reply with code 1; a reply that does not parse to a
                    // ResultBean counts as failure.
                    saved(user, resultBean != null && resultBean.code == 1);
                }

                @Override
                public void onFaild(HttpException e) {
                    saved(user, false);
                }
            });
            return;
        }
        // The listener is registered before setUserInfo, so the watch's answer cannot arrive
        // before anything listens for it.
        BleSdkWrapper.registerSettingCallBack(new SettingCallBackWrapper(new IDeviceSetView() {
            @Override
            public void success(Object o) {
                saved(user, true);
            }

            @Override
            public void error(Exception e) {
                saved(user, false);
            }
        }));
        BleSdkWrapper.setUserInfo(toUserInfo(user));
    }

    /** The profile as the watch takes it (gender 1/2 in the app, 0/1 on the watch). */
    public static UserInfo toUserInfo(UserBean user) {
        UserInfo userInfo = new UserInfo();
        // Gender 1 maps to 0 and 2 maps to 1; other values are clamped into 0..1, so 0 gives 0 and
        // 3 gives 1.
        userInfo.gender = Math.max(0, Math.min(1, user.gender - 1));
        userInfo.year = user.year;
        userInfo.month = user.month;
        userInfo.day = user.day;
        userInfo.height = user.height;
        userInfo.weight = user.weight;
        return userInfo;
    }

    private void saved(UserBean user, boolean isSuccess) {
        if (isSuccess) {
            // A failed save leaves the stored profile as it was.
            MineInfoHelper.saveUserInfo(user);
        }
        callBack("saveUserInfo", isSuccess);
    }

    /** Sends the avatar file of the logged-in user; its address becomes the user's headerUrl. */
    public void uploadHeader() {
        File header = CacheHelper.getInstance().getUserHeader();
        // Both cases report false at once, without any request.
        if (!CacheHelper.getInstance().isLogin() || !header.exists()) {
            callBack("uploadHeader", false);
            return;
        }
        HttpClient.getInstance().uploadHeader(CacheHelper.getInstance().getUserId(), header, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String url) {
                UserBean user = MineInfoHelper.getCurrentUserBean();
                // Only headerUrl is changed on the stored user.
                user.headerUrl = url;
                MineInfoHelper.saveUserInfo(user);
                callBack("uploadHeader", true);
            }

            @Override
            public void onFaild(HttpException e) {
                callBack("uploadHeader", false);
            }
        });
    }

    /** The signed-in user's profile (DevicePresenter reads the age for the heart-rate zones). */
    public UserBean getCurrentUserBean() {
        return MineInfoHelper.getCurrentUserBean();
    }
}
