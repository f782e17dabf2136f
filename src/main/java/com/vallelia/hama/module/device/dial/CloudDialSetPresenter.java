/*
 * Presents watch dials to an ICloudDialView: built-in dial images, default dial lists fetched from
 * the server and stored locally, and the cloud dial that the watch reports. Attaching the view
 * registers a BLE callback and requests the watch's plate list. The callback picks the first file
 * name containing .iwf, strips the extension and looks the dial up on the server, then passes the
 * answer to the view. Detaching unregisters the callback, and every view call first checks
 * isAttachView, since BLE and HTTP replies can arrive after detach.
 */
package com.vallelia.hama.module.device.dial;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.LogPath;
import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.watch.custom.callback.WatchPlateCallBack;
import com.vallelia.ble.watch.custom.model.WatchPlateFileInfo;
import com.vallelia.hama.base.BasePresenter;
import com.vallelia.hama.common.bean.DialCloudBean;
import com.vallelia.hama.common.bean.DialDefaultBean;
import com.vallelia.hama.common.ble.IOperateCallBackWrapper;
import com.vallelia.hama.common.http.HttpClient;
import com.vallelia.hama.data.database.presenter.app.DialDefaultDataPresenter;
import com.vallelia.hama.util.ArrayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class CloudDialSetPresenter extends BasePresenter<ICloudDialView> {

    private int[] resImgs = null;
    /**
     * Name of the cloud dial file from the last plate-list reply, extension included; it is empty
     * when the watch reported none.
     */
    private String cloudPhotoName = "";
    File dir;

    /**
     * Builds one bean per built-in image, with names numbered from 1; three images give
     * time_plate1, time_plate2 and time_plate3.
     */
    public List<DialDefaultBean> getDefaultDialImgs() {
        resImgs = ArrayUtils.getDialImages();

        List<DialDefaultBean> list = new ArrayList<>();
        for (int i = 0; i < resImgs.length; i++) {

            DialDefaultBean bean = new DialDefaultBean("time_plate" + (i + 1), resImgs[i]);
            list.add(bean);

        }
        return list;
    }

    @Override
    public void attachView(ICloudDialView view) {
        super.attachView(view);
        // dir is set only when basic device info is present; otherwise it keeps its earlier value,
        // which is null on a new presenter.
        if (LocalDataManager.getBasicInfo() != null) {
            dir = new File(DialHelper.getIdDialPath());

        }
        registerBlueRegister(true);
    }

    @Override
    public void detachView() {
        super.detachView();
        registerBlueRegister(false);
    }

    /**
     * Registering also requests the plate list at once, so the reply reaches the callback just
     * registered; unregistering sends no request.
     */
    public void registerBlueRegister(boolean isReister) {

        if (isReister) {
            BLEManager.registerWatchOperateCallBack(setPlateCallBackWrapper);
            BLEManager.getWatchPlateList();
        } else {
            BLEManager.unregisterWatchOperateCallBack(setPlateCallBackWrapper);
        }
    }

    WatchPlateCallBack.IOperateCallBack setPlateCallBackWrapper = new IOperateCallBackWrapper() {
        @Override
        public void onGetPlateFileInfo(WatchPlateFileInfo watchPlateFileInfo) {
            // A null info, a null name list or an empty list all clear the name.
            if (watchPlateFileInfo == null || watchPlateFileInfo.fileNameList == null || watchPlateFileInfo.fileNameList.size() == 0) {
                cloudPhotoName = "";
            } else {
                // The first ".iwf" file is the cloud dial; with none the name is cleared. For
                // example ["a.iwf", "b.bin"] gives "a.iwf".
                for (String iwfName : watchPlateFileInfo.fileNameList) {
                    if (iwfName.contains(".iwf")) {
                        cloudPhotoName = iwfName;
                        break;
                    } else {
                        cloudPhotoName = "";
                    }
                }
            }
            LogUtil.dAndSave("获取到的手环返回的表盘的名字信息是：" + cloudPhotoName,LogPath.SPECIAL_PATH);
            if(!"".equals(cloudPhotoName)){

                // Every ".iwf" in the name is removed before the server lookup, so "sky.iwf" is
                // queried as "sky".
                getDialDetailByName(cloudPhotoName.replace(".iwf", ""));
            }else {
                // When there is no cloud dial file, the view is told so by receiving null.
                if (isAttachView()) {
                    getView().getCloudDialDetailFromWatch(null);
                }
            }

        }

        @Override
        public void onSetPlate(boolean isSuccess) {
            super.onSetPlate(isSuccess);
            if (isAttachView()) {
                getView().setDialResult(isSuccess);
            }
        }

        @Override
        public void onGetCurrentPlate(String plate) {
            super.onGetCurrentPlate(plate);
            if (isAttachView()) {
                getView().getCurrentDeviceDial(plate);
            }
        }

        @Override
        public void onDeletePlate(boolean b) {
            super.onDeletePlate(b);
            if (isAttachView()) {
                getView().deleteDial(b);
            }
        }
    };

    /**
     * Returns the name kept from the latest plate-list reply, with its .iwf extension; it is empty
     * before any reply or when none was found.
     */
    public String getCloudPhotoName() {
        return cloudPhotoName;
    }

    public void getCurrentWatchPlate() {
        BLEManager.getCurrentWatchPlate();
    }

    /**
     * 通过表盘名字获取表盘信息
     */
    public void getDialDetailByName(@Nullable String name) {
        // The call passes 0 along with the name. The bean from a successful reply is handed to the
        // view, and a failure hands null, so the view must handle both.
        HttpClient.getInstance().getDialByIdOrName(0, name, new IHttpCallback<DialCloudBean>() {
            @Override
            public void onSuccess(DialCloudBean dialDefaultBean) {
                if(isAttachView()){
                    getView().getCloudDialDetailFromServer(dialDefaultBean);
                }
                LogUtil.dAndSave("根据名字获取表盘详细信息是：" + dialDefaultBean,LogPath.SPECIAL_PATH);

            }

            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                LogUtil.dAndSave("根据名字获取表盘详细信息请求失败：",LogPath.SPECIAL_PATH);

                if (isAttachView()) {
                    getView().getCloudDialDetailFromServer(null);
                }
            }
        });


    }

    /**
     * 查询本地表盘数据
     */
    public List<DialDefaultBean> getSQLLocalDialById(int deviceId) {
        // Entries are renamed time_plate1, time_plate2 and so on in list order, overwriting their
        // stored names; a null result becomes a new empty list.
        List<DialDefaultBean> dialDefaultData = DialDefaultDataPresenter.getDialDefaultData(deviceId);
        if (dialDefaultData == null) {
            return new ArrayList<>();
        } else {
            int num = 1;
            for (DialDefaultBean bean : dialDefaultData) {
                bean.setName("time_plate" + num);
                num++;
            }
        }
        return dialDefaultData;
    }


    //默认云表盘刷新数据 需要更新本地
    public void getDefaultDial(int deviceId) {
        HttpClient.getInstance().getDefaultListById(deviceId, 0, new IHttpCallback<List<DialDefaultBean>>() {
            @Override
            public void onSuccess(List<DialDefaultBean> dialDefaultBeans) {
                // A null or empty reply changes nothing stored and does not notify the view; only
                // a log line is written.
                if (dialDefaultBeans != null && dialDefaultBeans.size() != 0) {
                    // Old rows for this device are deleted before the new ones are added, so the
                    // stored list is replaced rather than merged.
                    DialDefaultDataPresenter.delete(deviceId);
                    //设备下表盘刷新本地命名
                    int num = 1;
                    for (DialDefaultBean bean : dialDefaultBeans) {
                        bean.setDeviceId(deviceId);
                        bean.setName("time_plate" + num);
                        num++;
                    }
                    LogUtil.dAndSave("默认表盘请求成功--List<DialDefaultBean>==" + GsonUtil.toJson(dialDefaultBeans), LogPath.SERVICE_PATH);
                    DialDefaultDataPresenter.addDialData(dialDefaultBeans);
                    // Storage happens even when the view has detached; only the view update is
                    // skipped.
                    if (!isAttachView()) return;
                    getView().getDefaultDialList(dialDefaultBeans);

                } else {
                    LogUtil.dAndSave("默认表盘请求成功，服务器数据为空"
                            + "\t\t" +
                            "deviceId==" + deviceId, LogPath.SERVICE_PATH);
                }


            }


            @Override
            public void onFaild(HttpException e) {
                e.printStackTrace();
                LogUtil.dAndSave("默认表盘请求失败"
                        + "\t\t" +
                        "deviceId==" + deviceId, LogPath.SERVICE_PATH);
                // On failure the view receives null, unlike the empty-reply case, which leaves the
                // view untouched.
                if (isAttachView()) {
                    getView().getDefaultDialList(null);
                }

            }
        });

    }

}
