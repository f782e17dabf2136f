/*
 * Runs the app-start work for the main screen and keeps the default dial rows stored for a device.
 * When the network is up, appCreate asks for firmware update info for the locally stored device
 * and uploads cached OTA logs. Whether or not the network is up, it then sets the notification,
 * starts location and triggers auto-login. Every login result leads to updateLastUseTime, which
 * reports the current time only if the cache says a user is logged in. getMarketDialById replaces
 * a device's stored default dials with the server list, and deleteDefaultDial clears them for the
 * device id in LocalDataManager's basic info.
 */
package com.vallelia.hama.module.home;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.base.IBaseLocation;
import com.vallelia.hama.common.bean.DeviceBean;
import com.vallelia.hama.common.bean.DialDefaultBean;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.common.location.LocationFactory;
import com.vallelia.hama.data.CacheHelper;
import com.vallelia.hama.data.database.presenter.app.DialDefaultDataPresenter;
import com.vallelia.hama.module.device.DevicePresenter;
import com.vallelia.hama.module.me.login.ILoginOrRegiserView;
import com.vallelia.hama.module.me.login.LoginOrRegisterPresenter;
import com.vallelia.hama.util.NotificationHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MainPresenter extends BasePresenter<MainActivity> {


    public void appCreate(){
        // Only the update check and the OTA log upload need the network. The notification,
        // location and login steps below run even when offline.
        if(NetUtils.isConnected()){

            DevicePresenter devicePresenter = new DevicePresenter();
            //获取后台可升级的固件版本
            DeviceBean deviceBean = devicePresenter.getDeviceFromLocal();
            LogUtil.dAndSave("test -- >appCreate触发的检查更新", LogPath.BUG_PATH);
            devicePresenter.getDeviceUpdateInfo(deviceBean);
            //上传本地未上传的OTA日志信息
            CacheHelper.getInstance().uploadOTACacheData();
        }
        // 启动App就会 将通知栏的消息显示在通知栏
        NotificationHelper.getInstance().setNotify();
        location();
        autoLoging();

    }


    private void autoLoging() {
        LoginOrRegisterPresenter loginOrRegisterPresenter = new LoginOrRegisterPresenter();
        loginOrRegisterPresenter.attachView(new ILoginOrRegiserView() {
            @Override
            public void loginResult(int result, HttpException httpException) {
                // This runs for success and failure alike. updateLastUseTime checks the login
                // state itself, so a failed login sends nothing.
                updateLastUseTime();
            }

            @Override
            public void registerResult(int result, HttpException httpException) {

            }
        });
        loginOrRegisterPresenter.autoLoging();
    }

    private void updateLastUseTime() {
        if(CacheHelper.getInstance().isLogin()){
            // The time is sent in the device's default time zone with the pattern shown. A new
            // formatter is made on each call.
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            HttpClient.getInstance().updateLastUseTime(CacheHelper.getInstance().getUserId(),simpleDateFormat.format(new Date()), new IHttpCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    LogUtil.d(response);

                }

                @Override
                public void onFaild(HttpException e) {
                    e.printStackTrace();
                }
            });
        }
    }


    private void location() {
        // The provider comes from LocationFactory with index 0. init receives the view held by
        // mWeak.
        IBaseLocation iBaseLocation=LocationFactory.getLocationPresenter(0);
        iBaseLocation.init(mWeak.get());
        iBaseLocation.startLocation(true);
    }


    /**
     *      获取某款设备的默认表盘
     *      @param  deviceId  设备id
     **/
    public void getMarketDialById(final int deviceId){
        HttpClient.getInstance().getDefaultListById(deviceId, 0, new IHttpCallback<List<DialDefaultBean>>() {
            @Override
            public void onSuccess(List<DialDefaultBean> response) {
                if(response!=null&&response.size()!=0){
                    // Names follow the server order starting at 1. For example, three dials become
                    // time_plate1, time_plate2 and time_plate3.
                    int index = 1;
                    for(DialDefaultBean bean:response){
                        bean.setDeviceId(deviceId);
                        bean.setName("time_plate" + index++);
                    }
                    LogUtil.dAndSave(LogPath.SERVICE_PATH,"默认表盘请求成功--List<DialDefaultBean>=="+GsonUtil.toJson(response));

                    // 先删除对应的deviceId的数据，再保存新数据。
                    DialDefaultDataPresenter.delete(deviceId);
                    // Because the rows for this device are deleted first, a repeated fetch
                    // replaces the dials rather than adding a second copy.
                    DialDefaultDataPresenter.addDialData(response);
                }else{
                    // A null or empty list leaves the stored dials for this device as they were.
                    LogUtil.dAndSave(LogPath.SERVICE_PATH,"默认表盘请求成功，服务器数据为空"+"\t\tdeviceId=="+deviceId);
                }

            }

            @Override
            public void onFaild(HttpException e) {
                // A failed request also leaves the stored dials unchanged.
                LogUtil.dAndSave(LogPath.SERVICE_PATH,"默认表盘请求失败"+"\t\tdeviceId=="+deviceId);
                e.printStackTrace();
            }
        });
    }

    /**删除默认表盘**/
    public  void deleteDefaultDial(){
        DialDefaultDataPresenter.delete(LocalDataManager.getBasicInfo().deivceId);
    }
}
