/*
 * Supplies default dial data to the dial settings view from three sources: built-in images, the
 * local database and the server. getDefaultDial replaces the device's stored defaults with the
 * server list, naming entries time_plate1, time_plate2 and so on by position, then hands them to
 * the view; getSQLLocalDialById reads the stored list back with the same naming. While a view is
 * attached, a watch-operation callback is registered with BLEManager and screen info is requested,
 * and the callback only logs that reply.
 */
package com.vallelia.hama.module.device.dial;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.watch.custom.callback.WatchPlateCallBack;
import com.vallelia.ble.watch.custom.model.WatchPlateScreenInfo;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.bean.DialDefaultBean;
import com.vallelia.hama.common.ble.IOperateCallBackWrapper;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.data.database.presenter.app.DialDefaultDataPresenter;
import com.vallelia.hama.util.ArrayUtils;
import com.vallelia.hama.util.FunctionHelper;

import java.util.ArrayList;
import java.util.List;

public class DialSettingPresenter extends BasePresenter<IDialSettingView> {


    /**
     * The same instance is registered on attach and unregistered on detach through
     * registerBlueRegister.
     */
    WatchPlateCallBack.IOperateCallBack setPlateCallBackWrapper = new IOperateCallBackWrapper() {
        @Override
        public void onGetScreenInfo(WatchPlateScreenInfo watchPlateScreenInfo) {
            super.onGetScreenInfo(watchPlateScreenInfo);
            if (watchPlateScreenInfo!=null){
                LogUtil.d(watchPlateScreenInfo.toString());
            }
        }
    };

    @Override
    public void attachView(IDialSettingView view) {
        super.attachView(view);
        registerBlueRegister(true);
    }

    @Override
    public void detachView() {
        super.detachView();
        registerBlueRegister(false);
    }

    public void registerBlueRegister(boolean isRegister){
        if (isRegister){
            // The callback is registered before getWatchPlateScreenInfo is sent, so the callback
            // is already in place when the reply comes back.
            BLEManager.registerWatchOperateCallBack(setPlateCallBackWrapper);
            BLEManager.getWatchPlateScreenInfo();
        }else {
            BLEManager.unregisterWatchOperateCallBack(setPlateCallBackWrapper);
        }
    }

    public List<DialDefaultBean> getLocalDial() {
        List<DialDefaultBean> lists = new ArrayList<>();
        // Shape is 0 for a square dial and 1 otherwise, and every built-in image gets that same
        // shape.
        int temp = FunctionHelper.isDialSquare()?0:1;

        for(int i: ArrayUtils.getDialImages()) {
            DialDefaultBean bean = new DialDefaultBean();
            bean.setResImg(i);
            bean.setShape(temp);
            lists.add(bean);
        }

        return lists;
    }


    public List<DialDefaultBean> getSQLLocalDialById(int deviceId){
        List<DialDefaultBean> data = DialDefaultDataPresenter.getDialDefaultData(deviceId);
        // A missing database result becomes an empty list, so callers never receive null.
        if (data == null){
            return new ArrayList<>();
        }

        // Names follow position in the returned list: the first entry is time_plate1 and the third
        // is time_plate3, the same scheme used when the server list is saved.
        int index = 1;
        for (DialDefaultBean bean:data) {
            bean.setName("time_plate"+index);
            index=index+1;
        }
        LogUtil.dAndSave("从数据库获取默认表盘数据=="+ GsonUtil.toJson(data), LogPath.SERVICE_PATH);

        return data;
    }



    public  void getDefaultDial(final int deviceId){
        HttpClient.getInstance().getDefaultListById(deviceId,0, new IHttpCallback<List<DialDefaultBean>>() {
            @Override
            public void onSuccess(List<DialDefaultBean> datas) {
                // An empty or missing server list leaves the stored defaults untouched and does
                // not notify the view.
                if (datas == null || datas.size() == 0) {
                    LogUtil.dAndSave("默认表盘请求成功，服务器数据为空"+"\t\t"+
                            "deviceId=="+deviceId, LogPath.SERVICE_PATH);
                    return;
                }
                // 先删数据库再添加，用于保持最新数据
                DialDefaultDataPresenter.delete(deviceId);
                int index = 1;
                for (DialDefaultBean bean:datas) {
                    // Each entry is tagged with the requested deviceId, so the saved rows carry
                    // this device's id.
                    bean.setDeviceId(deviceId);
                    bean.setName("time_plate"+index);
                    index=index+1;
                }
                LogUtil.dAndSave("默认表盘请求成功--List<DialDefaultBean>=="+ GsonUtil.toJson(datas), LogPath.SERVICE_PATH);

                // Saving happens before the attach check, so the database is refreshed even when
                // the view has already gone.
                DialDefaultDataPresenter.addDialData(datas);
                if (!isAttachView())
                    return;
                getView().getDefaultDialList(datas);
            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                LogUtil.dAndSave("默认表盘请求失败"+"\t\t"+"deviceId=="+deviceId, LogPath.SERVICE_PATH);
                // A failed request keeps the previously stored defaults and reports null to the
                // view only if one is still attached.
                if (isAttachView())
                    getView().getDefaultDialList(null);
            }
        });

    }
}
