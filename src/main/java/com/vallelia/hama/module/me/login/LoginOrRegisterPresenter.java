/*
 * Handles password, Facebook-style and account sign-up flows for an ILoginOrRegiserView and
 * reports each outcome through the base presenter's callBack as "loginResult" or "registerResult",
 * with 1 meaning success. A password login hashes the password, sends it with a region string
 * through HttpClient, and on success stores the account, the hash and the user id in SPUtils so
 * that autoLoging can replay them later. The Facebook path does the same with an open id. Both
 * paths meet in handleLoginSuccess, which records the login flags in SPUtils and CacheHelper,
 * stores the profile and starts an avatar download. Registration first asks checkAccountStatus,
 * then registerAli fills in default profile values, posts the user and stores the credentials.
 * UIAutoTest static flags mirror every outcome.
 */
package com.vallelia.hama.module.me.login;

import android.text.TextUtils;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.vallelia.hama.common.bean.ACObject;
import com.bradalin.service.ACUserInfo;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.DateUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ThreadUtil;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.hama.Constants;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.ac.ACHelper;
import com.vallelia.hama.common.bean.ResultBean;
import com.vallelia.hama.common.bean.UserBean;
import com.vallelia.hama.common.http.HttpCallbackWRWrapper;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.sp.ProSpDataManager;
import com.vallelia.hama.module.UIAutoTest;
import com.vallelia.hama.module.me.MineInfoHelper;
import com.vallelia.hama.module.me.MineInfoPresenter;
import com.vallelia.hama.module.me.RankListPresenter;
import com.vallelia.hama.util.EventBusHelper;

import java.io.File;

public class LoginOrRegisterPresenter extends BasePresenter<ILoginOrRegiserView> {

    /**
     * Set to true only inside autoLoging and never reset here. Once set, it stays true for this
     * presenter, and handleLoginSuccess reads it to decide whether the backup prompt is shown.
     */
    private boolean isAutoLogin = false;

    /**
     * Returns early when the device reports login as unsupported or when the IS_AUTO_LOGIN
     * preference is off. It also does nothing when CacheHelper already reports a login. Otherwise
     * it picks the replay path from the IS_FACEBOOK_LOGIN preference that handleLoginSuccess wrote
     * last time.
     */
    public void autoLoging() {
        SupportFunctionInfo supportFunctionInfo = LocalDataManager.getSupportFunctionInfo();
        if (supportFunctionInfo != null && !supportFunctionInfo.logIn) {
            return;
        }
        // The default of true means a device with no stored preference still attempts an
        // auto-login.
        boolean isLogin = (boolean) SPUtils.get("IS_AUTO_LOGIN", true);
        if (!isLogin) {
            LogUtil.d("isLogin:" + isLogin);
            return;
        }

        boolean isFaceBookLogin = (boolean) SPUtils.get("IS_FACEBOOK_LOGIN", false);

        LogUtil.d("isFaceBookLogin:" + isFaceBookLogin);
        isAutoLogin = true;
        if (!CacheHelper.getInstance().isLogin() && !isFaceBookLogin) {
            String account = (String) SPUtils.get("emailKey", "");
            String pwd = (String) SPUtils.get("pwdKey", "");
            // Passing true makes login mark CacheHelper as auto-login, so loginAliServerAPI sends
            // the stored pwdKey unchanged instead of hashing it a second time.
            login(account, pwd, true);
        } else if (!CacheHelper.getInstance().isLogin() && isFaceBookLogin) {
            String openId = (String) SPUtils.get("OPENID", "");
            String token = (String) SPUtils.get("TOKEN", "");
            UserBean userBean = ProSpDataManager.getCurrentUserBean();
            // The stored header URL and name are sent again because the success handler overwrites
            // the server's values with them. The callback is null, so only the side effects of
            // handleLoginSuccess happen.
            loginWithFacebookOpenId(openId, token, userBean.headerUrl, userBean.username, null);
        }
    }


    /**
     * A non-empty openId marks the session as a Facebook login for later replays. Any other value
     * clears that flag, so the next auto-login takes the email and password path.
     */
    private void handleLoginSuccess(String openId, UserBean data, IHttpCallback<UserBean> callBack) {
        CacheHelper.getInstance().isAutoLogin();
        if (!TextUtils.isEmpty(openId)) {
            SPUtils.put("OPENID", openId);
            SPUtils.put("IS_FACEBOOK_LOGIN", true);
            LogUtil.d("facebook登陆成功");
        } else {
            SPUtils.put("IS_FACEBOOK_LOGIN", false);
        }

        SPUtils.put("IS_AUTO_LOGIN", true);

        //刚刚登陆成功
        CacheHelper.getInstance().setLogin(true);

        // data is null when called from loginAbcloucServerAPI. In that case the profile storage
        // and the avatar download are skipped.
        if (data != null) {
            MineInfoHelper.resolverBirthday(data.birthday, data);
            MineInfoHelper.resolverHeight(data);
            MineInfoHelper.resolverWeight(data);
            MineInfoHelper.saveUserInfo(data);
            MineInfoHelper.saveSex(data.gender);
            SPUtils.put("userId", data.id);

            //下载头像文件
            String headerUrl = data.headerUrl;
            // The file name is the SHA of the user id, so each user keeps one stable avatar file
            // under PIC_PATH, and a later login writes over it.
            String fileName = EncryptUtil.stringToSHA(data.id) + ".png";
            File file = new File(Constants.PIC_PATH, fileName);
            HttpClient.getInstance().downFile(headerUrl, file.getAbsolutePath(), new IHttpProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    LogUtil.d("下载头像文件进度 = " + progress);
                    // Event 500 is posted only when the progress callback reports exactly 100.
                    if (progress == 100) {
                        LogUtil.dAndSave("下载头像文件完成...", LogPath.SERVER_PATH);
                        EventBusHelper.post(500);
                    }
                }

                @Override
                public void onDownloadFileSize(long fileSize) {

                }

                @Override
                public void onError(HttpException e) {
                    LogUtil.dAndSave("下载头像文件失败...", LogPath.SERVER_PATH);
                }
            });
        }
        // The backup prompt is enabled only when this presenter has not run autoLoging.
        CacheHelper.getInstance().setLoginShowBackUp(!isAutoLogin);
        UIAutoTest.isBackUpComplete = true;
        UIAutoTest.isLoginSuccess = true;
        if (callBack != null) {
            if (data == null) {
                // When no data was passed, the user is rebuilt from the JSON saved earlier under
                // USER_INFO_KEY, so this depends on a previous save having happened.
                data = GsonUtil.fromJson((String) SPUtils.get("USER_INFO_KEY", ""), UserBean.class);
                SPUtils.put("userId", data.id);
            }
            callBack.onSuccess(data);
        }
    }


    public void loginWithFacebookOpenId(String openId, String token, String headerUrl, String facebookName, IHttpCallback<UserBean> callBack) {
        loginWithFacebookOpenId(openId, token, headerUrl, facebookName, false, callBack);
    }

    /**
     * The isAutoLogin argument only reaches CacheHelper. The request itself always goes out with
     * migrated set to false.
     */
    public void loginWithFacebookOpenId(String openId, String token, String headerUrl, String facebookName, boolean isAutoLogin, IHttpCallback<UserBean> callBack) {
        CacheHelper.getInstance().setAutoLogin(isAutoLogin);
        LogUtil.d("facebook登录。。。。");
        loginWithFacebookByAliYun(openId, headerUrl, facebookName, false, callBack);
    }

    /**
     * Sends a blank header URL, the name "user" and migrated set to false.
     */
    private void loginWithFacebookByAbcloud(String openId, String token, IHttpCallback<UserBean> callBack) {
        loginWithFacebookByAliYun(openId, "", "user", false, callBack);
    }

    private void getUserProfile(String openId, IHttpCallback<UserBean> callBack) {
        // Reads the "migrated" flag from the ACHelper profile and forwards it. On error it falls
        // back to false, so the login still proceeds.
        ACHelper.getInstance().getUserProfile(false, new PayloadCallback<ACObject>() {
            @Override
            public void success(ACObject acObject) {
                LogUtil.d("facebook登录。。。。getUserProfile " + acObject.getBoolean("migrated"));
                loginWithFacebookByAliYun(openId, "", "user", acObject.getBoolean("migrated"), callBack);
            }

            @Override
            public void error(ACException e) {
                loginWithFacebookByAliYun(openId, "", "user", false, callBack);
            }
        });
    }


    private void loginWithFacebookByAliYun(final String openId, final String headerUrl, final String facebookName, boolean migrated, IHttpCallback<UserBean> callBack) {
        HttpClient.getInstance().loginWithFacebook(openId, headerUrl, facebookName, migrated, new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The response body is parsed as ResultBean<UserBean>, and only code 1 counts as
                // success.
                ResultBean<UserBean> resultBean = GsonUtil.fromJson(s, ResultBean.class, UserBean.class);
                if (resultBean.code == 1) {
                    // The server's header URL and name are replaced with the values the caller
                    // supplied before anything is saved.
                    resultBean.data.headerUrl = headerUrl;
                    resultBean.data.username = facebookName;
                    // handleLoginSuccess runs first and already calls callBack.onSuccess. The user
                    // save and event 502 follow it.
                    handleLoginSuccess(openId, resultBean.data, callBack);
                    new MineInfoPresenter<>().saveUser(resultBean.data);
                    EventBusHelper.post(502);
                } else {
                    if (callBack != null) {
                        // A non-success code is reported only to this callback, with a message
                        // such as "code:10011". Nothing is sent through "loginResult".
                        callBack.onFaild(new HttpException("code:" + resultBean.code));
                    }
                }
            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                LogUtil.d("facebook登陆失败");
                if (callBack != null) {
                    callBack.onFaild(new HttpException(e));
                }
            }
        });
    }

    public void login(String userName, String password) {
        login(userName, password, false);
    }

    public void login(String userName, String password, boolean isAutoLogin) {
        // The auto-login flag must be set before loginAliServerAPI runs, because that method reads
        // it to choose between hashing the password and sending it as given.
        CacheHelper.getInstance().setAutoLogin(isAutoLogin);
        loginAliServerAPI(userName, password);
    }

    private void loginAbcloucServerAPI(String userName, String password) {
        // On success it waits 1000 ms through ThreadUtil, then runs handleLoginSuccess with no
        // data and reports success. On error, 3504 passes through, 3501 is reported as 10011 and
        // every other code as -1. The original code is kept in httpException.errorCode.
        ACHelper.getInstance().login(userName, password, new PayloadCallback<ACUserInfo>() {
            @Override
            public void success(ACUserInfo acUserInfo) {
                ThreadUtil.delayTask(new Runnable() {
                    @Override
                    public void run() {
                        handleLoginSuccess(null, null, null);
                        callBackLoginResult(true, 1, new HttpException());
                    }
                }, 1000);
            }

            @Override
            public void error(ACException e) {
                CacheHelper.getInstance().isAutoLogin();
                int errorCode = e.getErrorCode();
                HttpException httpException = new HttpException(e.getCause());
                httpException.errorCode = errorCode;
                if (errorCode == 3504) {
                    callBackLoginResult(false, 3504, httpException);
                } else if (errorCode == 3501) {
                    callBackLoginResult(false, 10011, httpException);
                } else {
                    callBackLoginResult(false, -1, httpException);
                }
            }
        });
    }

    /**
     * On success it refreshes the rank info and always sends code 1 with a fresh exception,
     * whatever resultCode was passed. On failure it forwards resultCode and e unchanged.
     */
    private void callBackLoginResult(boolean isSuccess, int resultCode, HttpException e) {
        UIAutoTest.isLoginComplete = true;
        UIAutoTest.isLoginSuccess = isSuccess;
        if (isSuccess) {
            RankListPresenter.updateRankInfo();
            callBack("loginResult", 1, new HttpException());
        } else {
            callBack("loginResult", resultCode, e);
        }
    }

    private void callBackRegisterResult(boolean isSuccess, int resultCode, HttpException e) {
        // UI_CODE is set to 101 for both outcomes, before the result is sent under
        // "registerResult".
        UIAutoTest.UI_CODE = 101;
        if (isSuccess) {
            RankListPresenter.updateRankInfo();
            callBack("registerResult", 1, new HttpException());
        } else {
            callBack("registerResult", resultCode, e);
        }
    }


    private void loginAliServerAPI(String userName, String password) {
        // Only the hash goes out and is kept for the auto-login, which passes the kept hash as it is.
        final String shaPwd = CacheHelper.getInstance().isAutoLogin() ? password : EncryptUtil.stringToSHA(password);
        HttpCallbackWRWrapper<String> callbackWRWrapper = new HttpCallbackWRWrapper<>(mWeak);
        callbackWRWrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.save("从阿里云服务器登录:" + result, LogPath.SERVER_PATH);
                CacheHelper.getInstance().isAutoLogin();
                ResultBean<UserBean> resultBean = GsonUtil.fromJson(result, ResultBean.class, UserBean.class);
                if (resultBean != null) {
                    // Server codes 10011 and 10025 are both reported as 10011, code 1 is success,
                    // and any other code or an unparsable body is reported as -1.
                    if (resultBean.code == 10011) {
                        LogUtil.dAndSave("从阿里云服务器登录账号不存在，去abcloud服务器登录", LogPath.SERVER_PATH);
                        callBackLoginResult(false, 10011, new HttpException());
                    } else if (resultBean.code == 10025) {
                        callBackLoginResult(false, 10011, new HttpException());
                    } else if (resultBean.code == 1) {
                        // The credentials are stored only after a successful login. On an
                        // auto-login, shaPwd is the stored hash, so the same value is written
                        // back.
                        SPUtils.put("emailKey", userName);
                        SPUtils.put("pwdKey", shaPwd);
                        SPUtils.put("userId", resultBean.data.id);
                        // A null callback is passed so that the view hears about the login once,
                        // through callBackLoginResult, after handleLoginSuccess has stored the
                        // state.
                        handleLoginSuccess(null, resultBean.data, null);
                        EventBusHelper.post(501);
                        callBackLoginResult(true, resultBean.code, new HttpException());
                    } else {
                        callBackLoginResult(false, -1, new HttpException());
                    }
                } else {
                    callBackLoginResult(false, -1, new HttpException());
                }
            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                CacheHelper.getInstance().isAutoLogin();
                callBackLoginResult(false, -1, e);
            }
        });
        // A stored choice_country_code of "1" selects "US". Any other value, including the default
        // "0", selects "Europe".
        String areaType = "1".equals((String) SPUtils.get("choice_country_code", "0")) ? "US" : "Europe";
        HttpClient.getInstance().login(userName, shaPwd, areaType, callbackWRWrapper);
    }

    public void register(String account, String pwd) {
        // The bean carries the raw password, and registerAli hashes it only when storing it
        // locally. The city comes from the CITY_KEY preference.
        UserBean userBean = new UserBean();
        userBean.account = account;
        userBean.pwd = pwd;
        userBean.username = "user";
        userBean.city = (String) SPUtils.get("CITY_KEY", "");
        register(userBean);
    }

    public void register(final UserBean userBean) {
        LogUtil.dAndSave("register:" + userBean.toString(), LogPath.SERVER_PATH);
        checkAccountStatus(userBean.account, new IHttpCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // Statuses 0 and 1 go on to registration and status 2 is reported as 10014. Any
                // other value falls through the switch with nothing reported to the view.
                switch (result) {
                    case 0:
                    case 1:
                        registerAli(userBean);
                        break;
                    case 2:
                        callBackRegisterResult(false, 10014, new HttpException());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFaild(HttpException e) {
                callBackRegisterResult(false, -1, e);
            }
        });
    }

    private void tryRegister(final UserBean userBean) {
        // An existing account is reported as 10014. A missing account, or a failed check, still
        // goes on to registerAli, so an error in the check does not block sign-up.
        ACHelper.getInstance().checkExist(userBean.account, new PayloadCallback<Boolean>() {
            @Override
            public void success(Boolean aBoolean) {
                LogUtil.dAndSave("abcloud 是否存在该用户:" + aBoolean, LogPath.SERVER_PATH);
                if (aBoolean) {
                    callBackRegisterResult(false, 10014, new HttpException());
                } else {
                    registerAli(userBean);
                }
            }

            @Override
            public void error(ACException e) {
                LogUtil.dAndSave("abcloud checkExist:" + e.toString(), LogPath.SERVER_PATH);
                registerAli(userBean);
            }
        });
    }

    /**
     * Fills out-of-range fields in place. For example, a bean with year 0, gender 0, month 13,
     * height 0 and an empty name ends up with the current year minus 25, gender 1, month 1, height
     * 175 and the name "user". Day is checked only for values of 0 or below, not for an upper
     * bound.
     */
    private void setDefaultFieldIfNone(UserBean userBean) {
        if (userBean.year <= 0) {
            userBean.year = DateUtil.todayYearMonthDay()[0] - 25;
        }

        if (userBean.gender != 2 && userBean.gender != 1) {
            userBean.gender = 1;
        }

        if (userBean.month <= 0 || userBean.month > 12) {
            userBean.month = 1;
        }

        if (userBean.day <= 0) {
            userBean.day = 1;
        }

        if (userBean.height <= 0) {
            userBean.height = 175;
        }

        if (userBean.weight <= 0) {
            userBean.weight = 60;
        }

        if (TextUtils.isEmpty(userBean.username)) {
            userBean.username = "user";
        }

    }

    /**
     * Queries the server for the account status and hands the status code straight to the given callback.
     */
    public void checkAccountStatus(String account, final IHttpCallback<Integer> callBack) {
        // With a null callBack the response is dropped. A null parse result makes
        // resultBean.message throw, and the catch block then reports that exception's message
        // through onFaild.
        HttpCallbackWRWrapper<String> callbackWRWrapper = new HttpCallbackWRWrapper<>(mWeak);
        callbackWRWrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callBack != null) {
                    try {
                        ResultBean<Integer> resultBean = GsonUtil.fromJson(result, ResultBean.class, Integer.class);
                        if (resultBean != null && resultBean.code == 1) {
                            callBack.onSuccess(resultBean.data);
                        } else {
                            callBack.onFaild(new HttpException(resultBean.message));
                        }
                    } catch (Exception e) {
                        callBack.onFaild(new HttpException(e.getMessage()));
                    }
                }
            }

            @Override
            public void onFaild(HttpException e) {
                if (callBack != null) {
                    callBack.onFaild(e);
                }
            }
        });

        HttpClient.getInstance().checkAccountStatus(account, callbackWRWrapper);
    }

    /**
     * Defaults are applied before the request, so the server always receives a complete profile.
     */
    public void registerAli(final UserBean userBean) {
        setDefaultFieldIfNone(userBean);
        HttpCallbackWRWrapper<String> callbackWRWrapper = new HttpCallbackWRWrapper<>(mWeak);
        callbackWRWrapper.setSource(new IHttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.dAndSave("阿里云服务器注册 :" + result, LogPath.SERVER_PATH);
                ResultBean<UserBean> resultBean = GsonUtil.fromJson(result, ResultBean.class, UserBean.class);
                if (resultBean != null && resultBean.code == 1) {
                    SPUtils.put("emailKey", userBean.account);
                    // The stored value is the SHA of the raw password, which is the same hash
                    // loginAliServerAPI sends, so autoLoging can replay it as it is.
                    SPUtils.put("pwdKey", EncryptUtil.stringToSHA(userBean.pwd));
                    SPUtils.put("IS_AUTO_LOGIN", true);
                    SPUtils.put("userId", resultBean.data.id);
                    // If ABCLOUD_DB_URL holds a value, it is copied under a key equal to the new
                    // user id.
                    String dbUrl = (String) SPUtils.get("ABCLOUD_DB_URL", "");
                    if (!TextUtils.isEmpty(dbUrl)) {
                        SPUtils.put(resultBean.data.id, dbUrl);
                    }
                    CacheHelper.getInstance().setLogin(true);
                    UserBean data = resultBean.data;
                    // The server's birthday is parsed into the local bean and only the id is
                    // copied over, so the saved profile is the one that was sent, with the server
                    // id added.
                    MineInfoHelper.resolverBirthday(data.birthday, userBean);
                    userBean.id = data.id;
                    MineInfoHelper.saveUserInfo(userBean);

                    new MineInfoPresenter<>().saveUser(userBean);

                    //阿里云服务器注册成功
                    callBackRegisterResult(true, 1, new HttpException());
                } else {
                    // The server code is used both as the result code and as errorCode. An
                    // unparsable body is reported as -1.
                    HttpException e = new HttpException();
                    if (resultBean != null) {
                        e.errorCode = resultBean.code;
                        callBackRegisterResult(false, resultBean.code, e);
                    } else {
                        callBackRegisterResult(false, -1, e);
                    }
                }
            }

            @Override
            public void onFaild(HttpException e) {
                LogUtil.dAndSave("阿里云服务器注册 :" + e.toString(), LogPath.SERVER_PATH);
                callBackRegisterResult(false, -1, e);
            }
        });

        HttpClient.getInstance().register(userBean, callbackWRWrapper);
    }
}
