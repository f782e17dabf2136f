/*
 * Runs one scale session over Bluetooth Low Energy and holds it in a single shared instance.
 * connect() stores the user and scale and starts the base profile service. When the device
 * connects, a decoder and a command sender are built on the Bluetooth manager. When the device is
 * ready, the code syncs the time, may read the serial number and send a location, and then either
 * syncs user data at once or sends Wi-Fi info first and waits for onReadyReadWeight. Decoder
 * callbacks are relayed to a broadcast presenter, and a local receiver turns "action_send_wsp_cmd"
 * intents into commands. onDestroy tears down all of this state and clears the instance.
 */
package com.dravanex.scale.wsp.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.qnble.blemanage.profile.CheckException;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.config.DecoderAdapterManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.config.WspUserDeleteConfig;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.IndicateConfig;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.wsp.callback.WspBroadcastPresenter;
import com.dravanex.scale.wsp.callback.WspCallback;
import com.dravanex.scale.wsp.callback.WspDoubleDecoder;
import com.dravanex.scale.wsp.command.WspCommandSender;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.scale.wsp.model.send.SyncTime;
import com.dravanex.scale.wsp.model.send.UserInfo;
import com.dravanex.scale.wsp.model.send.VisitUser;
import com.dravanex.scale.wsp.utils.WspUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WspBleServiceManager extends BleProfileServiceManager implements WspCallback, WspBleManager.WspBleCallback {

    /**
     * Created lazily by getInstance and set back to null at the end of onDestroy, so the next
     * getInstance builds a fresh manager and registers the receiver again.
     */
    private static WspBleServiceManager instance;

    /**
     * Set only by connect; syncUserData, onStableWeight and the other callbacks read it without a
     * null check, so connect must run before any device callback arrives.
     */
    private BleUser user;
    private BleScale scale;

    /**
     * Taken from the scale in connect; a non-null value makes onDeviceReady send Wi-Fi info and
     * postpone the user sync until onReadyReadWeight.
     */
    private WSPWiFIInfo wifiInfo;

    /**
     * Built on the first connect and given the new address on later connects; onDestroy sets it to
     * null, so every relay checks it first.
     */
    private WspBroadcastPresenter dataReceiver;

    private WspBleManager bleManager;

    /**
     * Rebuilt in onDeviceConnected on top of bleManager; it stays null until the first connection.
     */
    private WspCommandSender commandSender;

    /**
     * 解码器
     */
    private WspDoubleDecoder decoder;

    /**
     * Registered in the constructor and unregistered in onDestroy; it acts only on
     * "action_send_wsp_cmd" and drops the command unless the device is connected and both the
     * sender and the decoder exist.
     */
    private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_send_wsp_cmd":
                    // A missing extra gives 0, which matches no case below, so the intent is
                    // ignored.
                    int cmdType = intent.getIntExtra("extra_wsp_cmd_type", 0);
                    if (!mConnected || commandSender == null || decoder == null) {
                        QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "发送双模秤交互命令，但是双模秤未连接");
                        return;
                    }
                    switch (cmdType) {
                        case 801:
                            // -1 marks a missing key; the key is also stored on the user so that
                            // later register calls, such as the one in onUserDefinedDelete, use
                            // it.
                            int userKey = intent.getIntExtra("extra_type_user_register", -1);
                            if (userKey != -1) {
                                commandSender.registerUser(userKey);
                                user.setUserKey(userKey);
                            } else {
                                QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "注册用户，但是传递参数为空");
                            }
                            break;
                        case 802:
                            VisitUser visitUser = intent.getParcelableExtra("extra_type_user_visit");
                            if (visitUser != null) {
                                commandSender.visitUser(visitUser.getUserIndex(), visitUser.getKey());
                            } else {
                                QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "访问用户，但是传递参数为空");
                            }
                            break;
                        case 808:
                            VisitUser deleteUser = intent.getParcelableExtra("extra_type_user_delete");
                            if (deleteUser != null) {
                                commandSender.deleteUser(deleteUser.getUserIndex(), deleteUser.getKey());
                            } else {
                                QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "删除用户，但是传递对象为空");
                            }
                            break;
                        case 800:
                            SyncTime syncTime = intent.getParcelableExtra("extra_type_sync_time");
                            if (syncTime != null) {
                                commandSender.syncTime(syncTime.getDate());
                            } else {
                                QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "设置时间，但是传递的对象为空");
                            }
                            break;
                        case 809:
                            commandSender.readWeightFeature();
                            QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "读取用户体重特征值");
                            break;
                        case 810:
                            commandSender.readBodyComposition();
                            QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "读取人体成分特征值");
                            break;
                        case 814:
                            UserInfo userInfo = intent.getParcelableExtra("extra_type_user_info_modify");
                            if (userInfo != null) {
                                commandSender.modifyUserInfo(userInfo);
                            } else {
                                QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "修改用户信息，但是传递对象为空");
                            }
                            break;
                        case 813:
                            // The whole list goes to the command sender as one batch delete.
                            ArrayList<VisitUser> visitUserArrayList = intent.getParcelableArrayListExtra("extra_type_user_list_delete");
                            if (!visitUserArrayList.isEmpty()) {
                                QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "删除多个用户，userArrayList=" + visitUserArrayList.toString());
                                commandSender.deleteUsers(visitUserArrayList);
                            } else {
                                QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "删除多个用户，但是传递对象为空");
                            }
                            break;
                        case 816:
                            ArrayList<VisitUser> defineUserList = intent.getParcelableArrayListExtra("EXTRA_TYPE_USER_DEFINED_LIST_DELETE");
                            if (!defineUserList.isEmpty()) {
                                QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "自定义删除多个用户，deleteUserArrayList=" + defineUserList.toString());
                                commandSender.userDefinedDelete(defineUserList);
                            } else {
                                QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "自定义删除多个用户，但是传递对象为空");
                            }
                            break;
                        case 817:
                            commandSender.getWspBowVersion();
                            break;
                        case 818:
                            // A weight of 0 counts as not supplied; the record is written for the
                            // current user's index.
                            double lb = intent.getDoubleExtra("EXTRA_TYPE_UPDATE_MEASURE_RECORD", 0);
                            if (0 != lb) {
                                commandSender.updateMeasureRecord(user.getUserIndex(), lb);
                            } else {
                                QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "自定义更新用户最新测量记录，但是传递体重为0");
                            }
                            break;
                        case 815:
                            commandSender.startOta();
                            break;
                        case 819:
                            // Both values default to 0 and must be non-zero; for example, version
                            // 3 with other 0 is only logged and no command is sent.
                            int version = intent.getIntExtra("EXTRA_TYPE_START_OTA_VERSION", 0);
                            long other = intent.getLongExtra("EXTRA_TYPE_START_OTA_OTHER", 0);
                            if (version != 0 && 0 != other) {
                                commandSender.startOtaWithParams(version, other);
                            } else {
                                QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "自定义OTA升级命令参数错误，version=" + version + ",other=" + other);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set by the decoder through setUserInfoSynced and reported in the sync-complete broadcast
     * from onScaleDelayDisconnect.
     */
    private boolean isUserInfoSynced;

    private WspBleServiceManager() {
    }

    /**
     * The receiver lives as long as this instance, so commands are accepted from construction
     * until onDestroy unregisters it.
     */
    private WspBleServiceManager(Context context) {
        super(context);
        IntentFilter commandIntentFilter = new IntentFilter();
        commandIntentFilter.addAction("action_send_wsp_cmd");
        LocalBroadcastManager.getInstance(context).registerReceiver(commandReceiver, commandIntentFilter);
    }

    /**
     * The context matters only on first creation; later calls return the existing instance
     * whatever context they pass.
     */
    protected static WspBleServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new WspBleServiceManager(context);
        }
        return instance;
    }

    /**
     * 转换秤单位，8 转为 3，其余不变
     */
    private int convertUnit(int originUnit) {
        int unit = originUnit;
        if (originUnit == 8) {
            unit = 3;
        }
        return unit;
    }

    /**
     * Picks the user commands for this connection. Visitor mode uses the fixed pair 170/9999. A
     * user with no index either registers (when a key is set) or only sends pending deletions. A
     * user with an index is visited or modified. The unit is sent afterwards in every case. Called
     * from onDeviceReady, onReadyReadWeight and onMeasureRecordUpdated.
     */
    private void syncUserData() {
        if (user.isVisitorMode()) {
            if (!user.isNeedSyncUserInfo()) {
                commandSender.visitUser(170, 9999);
            } else {
                // The fixed pair is written onto the user so that transBleUserToUserInfo carries
                // it into the modify command.
                user.setUserIndex(170);
                user.setUserKey(9999);
                commandSender.modifyUserInfo(WspUtils.transBleUserToUserInfo(user));
            }
            // Both visitor branches end here, so the bow config and the body-composition read
            // follow either a visit or a modify.
            completeUserSync();
        } else {
            if (user.getUserIndex() == -1) {
                ArrayList<VisitUser> deleteUserArrayList;
                // When deletions are queued, they go out first and registration is deferred to
                // onUserDefinedDelete, which registers once the delete result comes back; with
                // nothing queued, registration is sent at once.
                if (user.getUserKey() != -1) { // 注册用户
                    List<VisitUser> userList = WspUserDeleteConfig.getInstance().getDeleteUser();
                    if (userList != null && !userList.isEmpty()) {
                        deleteUserArrayList = new ArrayList<>();
                        // The queued entries are copied before the stored list is cleared, so
                        // clearing it does not empty the batch being sent.
                        deleteUserArrayList.addAll(userList);
                        userList.clear();
                        userList = null;
                        // Storing null empties the persisted queue, so each queued deletion is
                        // sent in only one sync.
                        WspUserDeleteConfig.getInstance().setDeleteUser(userList);
                        commandSender.userDefinedDelete(deleteUserArrayList);
                    } else {
                        commandSender.registerUser(user.getUserKey());
                    }
                } else { // 删除用户(但是有可能其他的用户也需要删除)
                    List<VisitUser> userList = WspUserDeleteConfig.getInstance().getDeleteUser();
                    if (userList != null && !userList.isEmpty()) {
                        deleteUserArrayList = new ArrayList<>();
                        deleteUserArrayList.addAll(userList);
                        userList.clear();
                        userList = null;
                        WspUserDeleteConfig.getInstance().setDeleteUser(userList);
                        commandSender.userDefinedDelete(deleteUserArrayList);
                    }
                }
            } else { // 访问用户
                // With an index but a key of -1, no visit or modify is sent, yet completeUserSync
                // still runs.
                if (user.getUserKey() != -1) {
                    if (!user.isNeedSyncUserInfo()) {
                        commandSender.visitUser(user.getUserIndex(), user.getUserKey());
                    } else {
                        commandSender.modifyUserInfo(WspUtils.transBleUserToUserInfo(user));
                    }
                }
                completeUserSync();
            }
        }
        // The unit is sent after the user commands on every path, mapped through convertUnit; with
        // no saved config, no unit is sent.
        BleScaleConfig config = ScaleConfigManager.getInstance().getScaleConfig();
        if (config != null) {
            setUnit(convertUnit(config.getScaleUnit()));
        }
    }

    /**
     * 完成用户同步(下发bow配置 -> 读取人体成分特征值)
     */
    private void completeUserSync() {
        // The bow config goes out before the body-composition read that the existing comment lists
        // second.
        sendBowConfig();
        commandSender.readBodyComposition();
    }

    private void sendBowConfig() {
        if (scale != null && scale.isSupportBow()) {
            // The id is sent only for a positive index and a non-null id, together with its
            // length; for example, index 2 and id "abc" send length 3.
            if (user.getUserIndex() > 0 && user.getUserId() != null) { // 发送用户id
                commandSender.sendBowUserId(user.getUserIndex(), user.getUserId().length(), user.getUserId());
            }

            IndicateConfig config = user.getIndicateConfig();
            if (config != null) {   // 发送指示配置
                commandSender.sendIndicateConfig(0, config);
            }
        }
    }

    @Override
    public void notifyFinished() {
        if (dataReceiver != null) {
            dataReceiver.broadcastReadyReadWeight();
        }
    }

    @Override
    public void onStableWeight(double weight) {
        // Stable weights are broadcast only in visitor mode; for other users this callback does
        // nothing.
        if (user.isVisitorMode()) {
            if (dataReceiver != null) {
                dataReceiver.broadcastStableWeight(weight);
            }
        }
    }

    /**
     * Requires commandSender, which exists only after onDeviceConnected.
     */
    public void setUnit(int unit) {
        commandSender.sendUnit(unit);
    }

    /**
     * 数据回调
     */
    @Override
    public void onDataReceived(BluetoothGattCharacteristic characteristic, int dataType) {
        // The bytes are read here only to skip empty packets and to log them in hex; the decoder
        // reads the characteristic itself.
        if (characteristic == null) {
            return;
        }
        byte[] data = characteristic.getValue();
        if (data == null || data.length == 0) {
            return;
        }

        if (decoder == null) {
            return;
        }

        QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "收到秤数据:" + QNLogUtils.byte2hex(data));
        decoder.onCharacteristicData(characteristic, dataType);
    }

    /**
     * 连接wsp秤
     *
     * @param context 上下文
     * @param scale   秤参数
     * @param user    用户参数
     */
    public void connect(Context context, BleScale scale, BleUser user) {
        // A null user or scale works as a disconnect request: with no Bluetooth manager yet, the
        // whole service is torn down; otherwise only the link is dropped.
        if (user == null || scale == null) {
            if (bleManager == null) {
                onDestroy();
            } else {
                bleManager.disconnect();
            }
        } else {
            this.user = user;
            this.scale = scale;
            // The address is set before the presenter is built or updated, so broadcasts carry the
            // address of this scale.
            mDeviceAddress = scale.getMac();
            this.wifiInfo = scale.getWspWiFIInfo();
            QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "wsp连接传入的用户信息：" + user.toString());
            QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "wsp连接传入的秤端信息：" + scale.toString());
            if (dataReceiver == null) {
                dataReceiver = new WspBroadcastPresenter(mDeviceAddress, mContext);
            } else {
                dataReceiver.setDeviceAddress(mDeviceAddress);
            }
            // Hands the address to the base class to start the connection, which later leads to
            // onDeviceConnected and onDeviceReady.
            super.onStart(mDeviceAddress);
        }
    }

    @Override
    public void onUserDefinedDelete(UserDefinedDeleteResult userDeleteResult) {
        if (dataReceiver != null) {
            dataReceiver.broadcastUserDefinedDelete(userDeleteResult);
        }
        // Second step of the registration path in syncUserData: after the deletion result is
        // broadcast, a user with a key is registered.
        if (user.getUserKey() != -1) { // 注册用户
            commandSender.registerUser(user.getUserKey());
        }
    }

    @Override
    public void onUserDelete(UserDeleteResult userDeleteResult) {
        if (dataReceiver != null) {
            dataReceiver.broadcastUserDelete(userDeleteResult);
        }
    }

    @Override
    public void onUserRegister(UserRegisterResult userRegisterResult) {
        if (dataReceiver != null) {
            dataReceiver.broadcastUserRegister(userRegisterResult);
        }
    }

    @Override
    public void onUserVisit(UserVisitResult result) {
        if (dataReceiver != null) {
            dataReceiver.broadcastUserVisit(result);
        }
    }

    @Override
    public void onWspBowSn(String sn) {
        if (dataReceiver != null) {
            dataReceiver.broadcastWspBowSn(sn);
        }
    }

    @Override
    public void setUserInfoSynced(boolean synced) {
        this.isUserInfoSynced = synced;
    }

    @Override
    public void onRawData(byte[] rawData) {
        // Bytes supplied by the decoder are written to the scale through the command sender.
        commandSender.sendRawData(rawData);
    }

    public void release() {
        onDestroy();
    }

    @Override
    public void onUserIndex(int userIndex) {
        // Passes the reported user index, with the context, to CheckException.
        CheckException.sendCheckException(mContext, userIndex);
    }

    @Override
    public void onWspBowLocation(boolean isSuccess) {
        if (dataReceiver != null) {
            dataReceiver.broadcastWifiConnectStatus(isSuccess);
        }
    }

    /**
     * 下发WIFI信息后同步用户数据
     */
    @Override
    public void onReadyReadWeight() {
        // When wifiInfo is null, onDeviceReady has already run the sync, so this check keeps it
        // from running twice.
        if (wifiInfo != null) {
            syncUserData();
        }
    }

    @Override
    public void onWifiConnectStatus(boolean isSuccess) {
        if (dataReceiver != null) {
            dataReceiver.broadcastWspBowLocation(isSuccess);
        }
    }

    @Override
    public void onScaleDelayDisconnect() {

        // The delayed-disconnect command is sent first; the sync-complete broadcast follows only
        // for users that needed their info synced, and it carries the flag the decoder last set.
        commandSender.sendDelayDisconnect();

        if (user.isNeedSyncUserInfo() && dataReceiver != null) {
            dataReceiver.broadcastSyncUserInfoComplete(user.getUserId(), user.getUserIndex(), isUserInfoSynced);
        }
    }

    @Override
    public void onOtaStart() {
        commandSender.confirmOtaStart();
    }

    @Override
    public void onMeasureRecordUpdated() {
        // Runs the full user sync again, including pending deletions and the unit.
        syncUserData();
    }

    @Override
    protected BleManager initializeManager() {
        // Only one Bluetooth manager is created per instance and it is reused across connections.
        if (bleManager == null) {
            bleManager = new WspBleManager(mContext);
        }
        return bleManager;
    }

    @Override
    public void onDestroy() {
        // The decoder is cleared and removed from the adapter first, so data that arrives late is
        // dropped by the null check in onDataReceived.
        decoder = null;
        DecoderAdapterManager.getInstance().setDoubleWspDecoderAdapter(null);

        if (bleManager != null) {
            bleManager.releaseResources();
            // The link is dropped only if it is up; mConnected is then forced false, so
            // onMeasureStateChange ignores later state reports.
            if (mConnected) {
                bleManager.disconnect();
            }
        }
        mConnected = false;
        if (dataReceiver != null) {
            // Sends state 0 to the presenter before the presenter reference is dropped.
            dataReceiver.onMeasureStateChange(0);
        }
        mDeviceAddress = null;
        dataReceiver = null;
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(commandReceiver);
        QNLogUtils.logAndWrite("秤连接服务onDestroy");
        super.onDestroy();
        // Cleared last, after the base class teardown, so the next getInstance starts with a new
        // instance.
        instance = null;
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();

        // Built on every connection from the user and scale that connect stored; registering the
        // decoder with the adapter makes it reachable elsewhere until onDestroy removes it.
        decoder = new WspDoubleDecoder(scale, user, this);
        commandSender = new WspCommandSender(bleManager);

        DecoderAdapterManager.getInstance().setDoubleWspDecoderAdapter(decoder);
    }

    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        // 断开连接时，还有离线数据
        if (decoder != null) {
            // Records the decoder still holds are delivered as stored data, then cleared so that a
            // later disconnect does not deliver them again.
            List<ScaleMeasuredBean> datas = decoder.getMeasuredBeans();
            if (!datas.isEmpty()) {
                onGetStoreData(datas);
                decoder.getMeasuredBeans().clear();
            }
        }
    }

    @Override
    public void onDeviceReady() {
        super.onDeviceReady();
        // Time is synced first, before the serial-number read, the location and the user commands.
        commandSender.syncTime(new Date());

        if (scale.isSupportBow() && scale.isReadSN()) {
            commandSender.readSn();
        }

        if (scale != null && scale.isSupportBow()) {
            String latitude = scale.getLatitude();
            String longitude = scale.getLongitude();
            // Both coordinates must be present and must pass WspUtils.isLatOrLong; badly formed
            // values are only logged. The longitude is passed first.
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                if (WspUtils.isLatOrLong(latitude) && WspUtils.isLatOrLong(longitude)) {
                    commandSender.sendLocation(longitude, latitude);
                } else {
                    QNLogUtils.logAndWrite("ScaleWspBleServiceManager", "wsp秤bow定制版收到的经纬度格式错误，lat=" + latitude + ",lon=" + longitude);
                }
            }
        }

        // Without Wi-Fi info, the user sync runs now; otherwise it waits until the Wi-Fi info has
        // been sent and onReadyReadWeight fires.
        if (wifiInfo == null) {
            syncUserData();
        } else {
            if (mHandler != null) {
                // The Wi-Fi info is sent 2 * 1000 = 2000 ms later; the decoder is checked again
                // because a disconnect or destroy in that time sets it to null.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (decoder != null) {
                            decoder.sendWIFIInfo(wifiInfo);
                        }
                    }
                }, 2 * 1000);
            }
        }
    }

    @Override
    public void onGetData(ScaleMeasuredBean bean) {
        if (dataReceiver != null) {
            dataReceiver.onGetData(bean);
        }
    }


    @Override
    public void onGetRealTimeWeight(double weight, double percent) {
        if (dataReceiver != null) {
            dataReceiver.onGetRealTimeWeight(weight, percent);
        }
    }


    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> beans) {
        if (dataReceiver != null) {
            dataReceiver.onGetStoreData(beans);
        }
    }

    @Override
    public void onMeasureStateChange(int newState) {
        QNLogUtils.log("ScaleWspBleServiceManager", "onMeasureStateChange--newState:" + newState);
        // State changes are dropped while not connected, including those that follow onDestroy
        // setting mConnected to false.
        if (!mConnected) {
            return;
        }
        if (dataReceiver != null) {
            dataReceiver.onMeasureStateChange(newState);
        }
    }

}
