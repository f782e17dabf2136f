/*
 * Decodes notification packets from a height-and-weight scale and writes back the replies the
 * scale expects; every packet enters through decodeData, which branches on its first byte. A
 * status packet (0x12) records the sequence number, stored-record count, versions and feature
 * bits, then sends user settings, handles battery reporting and sends the current time.
 * Measurement packets (0x10) drive real-time weight, a 1.5 s timeout task and final results, while
 * stored-record packets (0x23) are collected and delivered as one list. sendWIFIInfo prepares
 * chunked Wi‑Fi name, password, server URL, OTA URL and key, and each acknowledgement packet then
 * triggers the next chunk or the next phase. Fields such as sequence, weightDivisor,
 * heartRateEnabled and the chunk indexes are shared across calls, so a status packet must precede
 * measurements for the scale's own divisor to apply.
 */
package com.dravanex.heightscale.callback;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;

import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decoder.BaseScaleDecoder;
import com.dravanex.scale.decoder.ScaleCmdBuilder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 身高秤协议逻辑
 */
public class HeightScaleDecoderImpl extends BaseScaleDecoder
        implements HeightScaleWifiListener {

    private static final String TAG = "HeightScaleDecoderImpl";

    /**
     * Filled by sendWIFIInfo and null until then; the 0x63 handler checks this list for null
     * before using it.
     */
    private ArrayList<byte[]> wifiNameChunks;
    private ArrayList<byte[]> wifiPasswordChunks;
    private ArrayList<byte[]> serverUrlChunks;
    private ArrayList<byte[]> fotaUrlChunks;
    protected HeightScaleMeasureListener listener;
    /**
     * Passed to decodeWeight for live and stored weights; starts at 100 and is reset to 100 or 10
     * by bit 0 of byte 10 in each status packet.
     */
    private double weightDivisor = 100;
    /**
     * Raw height times 0.1, so a raw value of 1705 becomes 170.5; reused by the next result built
     * from a later packet.
     */
    private double height;
    private long lastSyncTime = 0L;
    /**
     * Taken from byte 2 of the last status packet and echoed in time-sync, user-info, ack and
     * stored-record request commands.
     */
    private int sequence;
    /**
     * Byte 13 of the status packet, kept as a signed byte; it gates the 0x22 request and marks
     * which stored record is last.
     */
    private int storeCount;
    /**
     * Set from byte 15 of a 0x10 subtype-4 packet and attached to every result built after it,
     * including stored records.
     */
    private int heightMode;
    /**
     * configStarted makes the switch into state 5 happen once per decoder instance;
     * heartRateEnabled changes which measurement subtype delivers the result.
     */
    private boolean charging, configStarted, heartRateEnabled;
    private boolean bit1Enabled;
    private boolean bit2Enabled;
    /**
     * lastWeight and lastWeightTime hold the latest real-time reading; a final result counts as a
     * full resistance measurement only if it matches this weight after enough time.
     */
    private double lastWeight;
    private long lastWeightTime;
    /**
     * Each accepted 0x23 record is appended here and the whole list goes to onGetStoreData.
     */
    private List<ScaleMeasuredBean> storedMeasures =
            new ArrayList<>();
    private String encryptionKey;

    /**
     * Reused for every status packet; only its versions change, and it is handed to the
     * RealScaleInfoListener when one is registered.
     */
    private ScaleInfo scaleInfo;

    public HeightScaleDecoderImpl(
            BleScale scale,
            BleUser user,
            HeightScaleMeasureListener listener) {
        // The base class gets the same listener; the field keeps it typed as
        // HeightScaleMeasureListener so its height-scale callbacks can be called.
        super(scale, user, listener);
        this.listener = listener;
        scaleInfo = new ScaleInfo();
        scaleInfo.setScaleCategory(scale.getScaleCategory());
        // The unit reported in scaleInfo is taken once from the global config at construction; the
        // status handler reads the config again for the commands it sends.
        scaleInfo.setScaleUnit(
                ScaleConfigManager
                        .getInstance()
                        .getScaleConfig()
                        .getScaleUnit());

    }

    /**
     * Copies six fields of mUser into a fresh BleUser for each live result, so each delivered bean
     * gets its own user object; stored records use mUser itself.
     */
    private BleUser buildUser() {
        BleUser user = new BleUser();
        user.setAthleteType(mUser.getAthleteType());
        user.setBirthday(mUser.getBirthday());
        user.setHeight(mUser.getHeight());
        user.setGender(mUser.getGender());
        user.setUserId(mUser.getUserId());
        user.setClothesWeight(mUser.getClothesWeight());
        return user;
    }

    /**
     * Posted 1500 ms after each nonzero real-time weight and cancelled by the next weight packet,
     * so it fires only when weight packets stop; it changes state 6 to 7 only if a nonzero weight
     * was seen.
     */
    private Runnable measureTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (lastWeight != 0 && listener != null) {
                if (mBleState == 6) {
                    changeMeasureState(7);
                }
            }
        }
    };

    /**
     * Drops null packets and hands the rest to decodeData, which also drops empty ones.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void receiveData(UUID serveUUID, byte[] value) {
        if (value == null) {
            return;
        }
        decodeData(serveUUID, value);
    }

    /**
     * Cases that end in break leave a command in feedback for the single write at the bottom;
     * cases that return either wrote their own packets already or need no reply.
     */
    @Override
    public void decodeData(UUID serveUUID, byte[] value) {
        if (value == null || value.length == 0) {
            return;
        }
        byte[] feedback;
        double weight;
        byte type = value[0];
        long time;
        int block0, block1;
        switch (type) {
            case 0x12:
                // Bytes 2 through 13 are read below, so shorter status packets are ignored without
                // any reply.
                if (value.length < 15) {
                    return;
                }
                sequence = ConvertUtils.byte2Int(value[2]);
                // 存储的条数
                storeCount = value[13];
                // 启动配网
                if (configStarted == false && mBleState == 1) {
                    // The flag is set before the state change so state 5 is entered at most once,
                    // and only when the current state is 1.
                    configStarted = true;
                    changeMeasureState(5);
                }
                // 更新缓存的信息
                scaleVersion = value[9];
                bleVersion = value[11];
                scaleInfo.setBleVersion(bleVersion);
                scaleInfo.setScaleVersion(scaleVersion);
                RealScaleInfoListener infoListener = RealScaleInfoManager
                        .getInstance()
                        .getRealScaleInfoListener();
                if (infoListener != null) {
                    infoListener.onScaleInfo(scaleInfo);
                }
                // Flags come from byte 10: bit 0 picks the divisor, bits 1 and 2 gate unit
                // commands, bit 4 marks a charging model, bit 5 heart rate. For example 0x31 gives
                // divisor 100, charging and heart rate on, and bits 1 and 2 off.
                weightDivisor = (value[10] & 1) == 1 ?
                        100 : 10;
                charging = (value[10] >> 4 & 1) == 1;
                heartRateEnabled =
                    (value[10] >> 5 & 1) == 1;
                bit1Enabled =
                        (value[10] >> 1 & 1) == 1;
                bit2Enabled =
                        (value[10] >> 2 & 1) == 1;
                BleScaleConfig config = ScaleConfigManager.getInstance()
                        .getScaleConfig();
                // Without a config the unit defaults to 1 and the light interval to 16.
                int unit = config == null ? 1 : config.getScaleUnit();

                int lightTime = config == null ? 16 :
                        config.getLightInterval();
                // Must run after bits 1 and 2 are parsed above, because sendUserInfo picks the
                // unit command from them.
                sendUserInfo(serveUUID, unit, lightTime);
                listener.isHeartRateScale(heartRateEnabled);
                // 读取电量信息
                if (charging) {
                    QNLogUtils
                            .log(TAG, "充电款秤");
                    // The battery read is delayed 100 ms so it follows the user-info write;
                    // non-charging models report -1 straight away instead.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            QNLogUtils
                                    .log(
                                            TAG,
                                            "发送读取命令");
                            listener.readBattery(serveUUID);
                        }
                    }, 100);
                } else {
                    listener.onGetBatteryInfo(-1);
                }
                // 同步时间
                lastSyncTime = System.currentTimeMillis() / 1000L;
                int[] syncTime = new int[4];
                for (int i = 0; i < syncTime.length; i++) {
                    syncTime[i] = (int) (lastSyncTime >> (i * 8)) & 0xff;
                }
                feedback = ScaleCmdBuilder.buildCmd(0x20, sequence, syncTime);
                break;
            case 0x14:
                // A 0x14 packet only asks for a fresh time sync, using the sequence number kept
                // from the last status packet.
                lastSyncTime = System.currentTimeMillis() / 1000L;
                int[] sync = new int[4];
                for (int i = 0; i < sync.length; i++) {
                    sync[i] = (int) (lastSyncTime >> (i * 8)) & 0xff;
                }
                feedback = ScaleCmdBuilder.buildCmd(0x20, sequence, sync);
                break;
            case 0x10:
                // Byte 15 is read by subtype 4, so measurement packets need at least 16 bytes.
                if (value.length < 16) {
                    return;
                }
                // Weight comes from bytes 3–4 scaled by the current divisor and height from bytes
                // 11–12; both are computed before the subtype in byte 5 is checked.
                weight = decodeWeight(ConvertUtils
                        .bytes2Int(value[3], value[4]), weightDivisor);
                height = ConvertUtils
                        .bytes2Int(value[11], value[12]) * 0.1;
                switch (value[5]) {
                    case 0:
                        // Subtype 0 is a live reading: it sets state 6, reports the weight and
                        // restarts the timeout.
                        changeMeasureState(6);
                        block0 = ConvertUtils.bytes2Int(value[6],
                                value[7]);
                        block1 = ConvertUtils.bytes2Int(value[8],
                                value[9]);
                        // 更新上一次重量的时间和值
                        lastWeight = weight;
                        lastWeightTime = System.currentTimeMillis();
                        listener.onGetRealTimeWeight(weight, 0);
                        // 重置测试超时的任务
                        mHandler.removeCallbacks(measureTimeoutTask);
                        if (weight > 0) {
                            mHandler.postDelayed(measureTimeoutTask, 1500);
                        }
                        break;
                    case 1:
                        // 阻抗与身高数据
                        if (heartRateEnabled) {
                            feedback = ScaleCmdBuilder.buildAckCmd(sequence, 0x10);
                            listener.onWriteScaleData(serveUUID, feedback);
                        }
                        block0 = ConvertUtils.bytes2Int(value[6],
                                value[7]);
                        block1 = ConvertUtils.bytes2Int(value[8],
                                value[9]);
                        // Raw values of 60000 or more are turned into 0, e.g. 65535 becomes 0,
                        // before they reach buildData.
                        if (block0 >= 60000) {
                            block0 = 0;
                        }
                        if (block1 >= 60000) {
                            block1 = 0;
                        }
                        // True only when the final weight equals the last live weight exactly and
                        // at least 4500 ms have passed since that reading; a match after 5 s gives
                        // true, after 3 s false.
                        boolean isResistance = (lastWeight == weight);
                        isResistance =
                                isResistance && ((System.currentTimeMillis() -
                                        lastWeightTime) >= 4500);
                        QNLogUtils.logAndWrite(TAG,
                                "本次测量时是否有完整的阻抗测量：" + isResistance);
                        BleScaleData bleScaleData = buildData(weight,
                                Calendar.getInstance().getTime(), block0,
                                block1, isResistance);
                        bleScaleData.setHeight(height);
                        bleScaleData.setHeightMode(heightMode);
                        ScaleMeasuredBean bean = buildBean(
                                bleScaleData, buildUser());
                        if (heartRateEnabled == false) {
                            // The state-9 guard delivers only the first result; repeats while
                            // still in state 9 are ignored.
                            if (mBleState != 9) {
                                changeMeasureState(9);
                                listener.onGetData(bean);
                            }
                        } else {
                            changeMeasureState(8);
                        }
                        // Called for every subtype-1 packet, whether or not the full result was
                        // delivered above.
                        listener.getStableWeightData(weight);
                        break;
                    case 2:
                        // Subtype 2 is always acked and adds the heart rate from byte 10, read
                        // unsigned so 0xB4 gives 180.
                        feedback = ScaleCmdBuilder.buildAckCmd(sequence, 0x10);
                        listener.onWriteScaleData(serveUUID, feedback);
                        block0 = ConvertUtils.bytes2Int(value[6],
                                value[7]);
                        block1 = ConvertUtils.bytes2Int(value[8],
                                value[9]);
                        if (block0 >= 60000) {
                            block0 = 0;
                        }
                        if (block1 >= 60000) {
                            block1 = 0;
                        }
                        isResistance = (lastWeight == weight);
                        isResistance =
                                isResistance && ((System.currentTimeMillis() -
                                        lastWeightTime) >= 4500);
                        QNLogUtils.logAndWrite(TAG,
                                "本次测量时是否有完整的阻抗测量：" + isResistance);
                        bleScaleData = buildData(
                                weight, Calendar.getInstance().getTime(),
                                block0, block1, isResistance);
                        bleScaleData.setHeight(height);
                        bleScaleData.setHeightMode(heightMode);
                        bleScaleData
                                .setHeartRate(value[10] & 0xff);
                        bean = buildBean(bleScaleData, buildUser());
                        if (mBleState != 9) {
                            changeMeasureState(9);
                            listener.onGetData(bean);
                        }
                        break;
                    // Subtype 3 is ignored without an ack.
                    case 3:
                        break;
                    case 4:
                        // The mode is stored before the check, so a nonzero mode is remembered for
                        // later results even though this packet gets no ack and builds nothing.
                        heightMode = value[15];
                        if (value[15] != 0) {
                            return;
                        }
                        feedback = ScaleCmdBuilder.buildAckCmd(sequence, 0x10);
                        listener.onWriteScaleData(serveUUID, feedback);
                        block0 = ConvertUtils.bytes2Int(value[6],
                                value[7]);
                        block1 = ConvertUtils.bytes2Int(value[8],
                                value[9]);
                        if (block0 >= 60000) {
                            block0 = 0;
                        }
                        if (block1 >= 60000) {
                            block1 = 0;
                        }
                        isResistance = (lastWeight == weight);
                        isResistance =
                                isResistance && ((System.currentTimeMillis() -
                                        lastWeightTime) >= 4500);
                        QNLogUtils.logAndWrite(TAG,
                                "本次测量时是否有完整的阻抗测量：" + isResistance);
                        bleScaleData = buildData(
                                weight, Calendar.getInstance().getTime(),
                                block0, block1, isResistance);
                        bleScaleData.setHeight(height);
                        bleScaleData.setHeightMode(heightMode);
                        bleScaleData
                                .setHeartRate(value[10] & 0xff);
                        bean = buildBean(bleScaleData, buildUser());
                        if (mBleState != 9) {
                            changeMeasureState(9);
                            listener.onGetData(bean);
                        }
                        break;
                }
                // Returning here keeps every measurement subtype away from the shared write at the
                // bottom; subtypes that need an ack wrote it themselves.
                return;
            case 0x21:
                // Stored records are requested with 0x22 only when the last status packet reported
                // some; otherwise there is no reply.
                if (storeCount > 0) {
                    feedback = ScaleCmdBuilder.buildCmd(0x22,
                            sequence, new int[0]);
                } else {
                    return;
                }
                break;
            case 0x23:
                // Bytes up to 16 are read, so stored-record packets need at least 17 bytes.
                if (value.length < 17) {
                    return;
                }
                weight = decodeWeight(ConvertUtils.bytes2Int(
                        value[8], value[9]), weightDivisor);
                height = ConvertUtils
                        .bytes2Int(value[15], value[16]) * 0.1;
                // Records whose weight decodes to zero are dropped before being added to the list
                // or checked as the last record.
                if(weight==0){
                    return;
                }
                // Bytes 4–7 form the record's time in seconds, lowest byte first; the masks keep
                // each shifted byte in its own slot. For example bytes 01 02 00 00 give 513
                // seconds, then 513000 ms for the Date.
                time = (value[7] << 24 & 0xFF000000) +
                        (value[6] << 16 & 0xFF0000) +
                        (value[5] << 8 & 0xFF00) +
                        (value[4] & 0xFF);
                time = time * 1000;
                QNLogUtils
                        .logAndWrite(TAG, "测量时间戳为：" + time);
                block0 = ConvertUtils.bytes2Int(value[10],
                        value[11]);
                block1 = ConvertUtils.bytes2Int(value[12],
                        value[13]);
                if (block0 >= 60000) {
                    block0 = 0;
                }
                if (block1 >= 60000) {
                    block1 = 0;
                }
                // Stored records are always built with the resistance flag false, since there is
                // no live reading to compare with.
                BleScaleData bleScaleData = buildData(weight, new Date(time),
                        block0, block1, false);
                bleScaleData.setHeight(height);
                bleScaleData.setHeightMode(heightMode);
                // Heart rate is taken from byte 14 only on heart-rate models; other records leave
                // it unset.
                if (heartRateEnabled) {
                    bleScaleData
                            .setHeartRate(value[14] & 0xff);
                }
                ScaleMeasuredBean bean = buildBean(bleScaleData, mUser);
                storedMeasures.add(bean);
                QNLogUtils
                        .log(TAG, "storeList:" + storedMeasures.size());

                // Byte 3 is compared with the count from the last status packet; on a match the
                // list collected so far, if not empty, goes to the listener.
                if (value[3] == storeCount) {
                    if (storedMeasures.size() > 0) {
                        listener.onGetStoreData(storedMeasures);
                    }
                }
                return;
            // Reply to the 0x60 start command: it cancels the pending resend and resets the
            // counter, then starts the name chunks on success or sets state 21 on failure.
            case 0x61: // 启动wifi配网的结果
                if (value.length < 3) {
                    return;
                }
                retryCount = 3;
                mHandler.removeCallbacks(wifiConfigRetryTask);
                if (value[2] == 0X01) {
                    sendWifiChunk(true);
                } else {
                    changeMeasureState(21);
                }
                return;
            case 0X63:
                // Acks that arrive before sendWIFIInfo or before any name chunk was sent, when the
                // index is still 0, are ignored.
                if (wifiNameChunks == null || wifiChunkIndex == 0) {
                    return;
                }
                // The index counts chunks already sent, so once it equals the list size the index
                // is reset and 0x64 announces the password chunk count; otherwise the next name
                // chunk goes out.
                if (wifiChunkIndex == wifiNameChunks.size()) {
                    QNLogUtils.logAndWrite(TAG,
                            "发送设置wifi名字的命令完成");
                    if (wifiPasswordChunks != null) {
                        wifiChunkIndex = 0;
                        feedback = ScaleCmdBuilder.buildCmd(0X64,
                                wifiPasswordChunks.size(), new int[0]);
                    } else {
                        changeMeasureState(21);
                        return;
                    }
                } else {
                    sendWifiChunk(true);
                    return;
                }
                break;
            // Reply to the 0x64 password start: success sends the first password chunk, failure
            // sets state 21.
            case 0X65:
                if (value.length < 3) {
                    return;
                }
                if (value[2] == 0X01) {
                    sendWifiChunk(false);
                } else {
                    changeMeasureState(21);
                }
                return;
            case 0X67:
                if (wifiPasswordChunks == null || wifiChunkIndex == 0) {
                    return;
                }
                // With no password the list is empty, but sendWifiChunk still sends one empty
                // chunk and raises the index to 1, so the check passes and the server phase
                // starts.
                if (wifiChunkIndex >= wifiPasswordChunks.size()) {
                    QNLogUtils.logAndWrite(TAG,
                            "发送设置wifi秘钥命令完成");
                } else {
                    // 继续发送wifi秘钥
                    sendWifiChunk(false);
                    return;
                }
                // Enters state 30, resets the shared URL index and announces the server URL chunk
                // count with 0x68.
                changeMeasureState(30);
                urlChunkIndex = 0;
                feedback = ScaleCmdBuilder.buildCmd(0x68,
                        serverUrlChunks.size(), new int[0]);
                listener.onWriteScaleData(serveUUID, feedback);
                QNLogUtils.logAndWrite(TAG,
                        "启动服务器配置的命令");
                return;
            case 0x69:
                if (value.length < 3) {
                    return;
                }
                // Success sends the first server URL chunk; failure sets state 31 and the chain
                // stops.
                if (value[2] == 0X01) {
                    sendUrlChunk(0);
                } else {
                    QNLogUtils.logAndWrite(TAG,
                            "server ip设置失败");
                    changeMeasureState(31);
                }
                return;
            case 0x6B:
                if (serverUrlChunks == null || urlChunkIndex == 0) {
                    return;
                }
                // After the last server chunk is acked, the index is reset and 0x6E announces the
                // OTA URL chunk count through the shared write.
                if (urlChunkIndex == serverUrlChunks.size()) {
                    urlChunkIndex = 0;
                    QNLogUtils.logAndWrite(TAG,
                            "serverURL数据发送完成");
                    feedback = ScaleCmdBuilder.buildCmd(0x6E,
                            fotaUrlChunks.size(), new int[0]);
                } else {
                    sendUrlChunk(0);
                    return;
                }
                break;
            case 0x6F:
                if (value.length < 3) {
                    return;
                }
                // Success starts the OTA URL chunks through the same index the server URL used;
                // failure sets state 31.
                if (value[2] == 0X01) {
                    sendUrlChunk(1);
                } else {
                    QNLogUtils.logAndWrite(TAG,
                            "启动fotaurl设置失败");
                    changeMeasureState(31);
                }
                return;
            case 0X71:
                if (fotaUrlChunks == null || urlChunkIndex == 0) {
                    return;
                }
                // After the last OTA chunk, the encryption key saved by sendWIFIInfo is sent as
                // ASCII in one 0x72 data command.
                if (urlChunkIndex == fotaUrlChunks.size()) {
                    urlChunkIndex = 0;
                    QNLogUtils.logAndWrite(TAG,
                            "fotaurl数据发送完成");
                } else {
                    sendUrlChunk(1);
                    return;
                }
                feedback = ScaleCmdBuilder.buildDataCmd(0x72, 0x01, ConvertUtils.bytes2Ints(
                        ConvertUtils.strToAscii(encryptionKey)));
                break;
            case (byte) 0x73:
                if (value.length < 3) {
                    return;
                }
                // The key result closes the server setup: state 32 on success, 31 on failure.
                if (value[2] == 0X01) {
                    changeMeasureState(32);
                    QNLogUtils.logAndWrite(TAG,
                            "加密密钥设置成功");
                    QNLogUtils.logAndWrite(TAG,
                            "WIFI服务器配置完成");
                } else {
                    QNLogUtils.logAndWrite(TAG,
                            "加密密钥设置失败");
                    changeMeasureState(31);
                    return;
                }
                return;

            case (byte) 0x74:
                if (value.length < 3) {
                    return;
                }
                // On success 0x75 is written here and 0x76 through the shared write below, so the
                // two commands go out in that order.
                if (value[2] == 0x01) {
                    QNLogUtils.logAndWrite(TAG, "秤端配网成功");
                    feedback = ScaleCmdBuilder.buildCmd(0x75, 0x1, new int[0]);
                    listener.onWriteScaleData(serveUUID, feedback);
                    feedback = ScaleCmdBuilder.buildCmd(0x76, 0x1, new int[0]);
                } else {
                    changeMeasureState(21);
                    QNLogUtils.logAndWrite(TAG, "秤端配网失败");
                    return;
                }
                break;
            case (byte) 0x77: //wifi配网结果
                if (value.length < 3) {
                    return;
                }
                // Final Wi‑Fi connection report: state 34 when connected, 35 otherwise.
                if (value[2] == 0x01) {
                    changeMeasureState(34);
                    QNLogUtils.logAndWrite(TAG, "wifi已成功");
                } else {
                    changeMeasureState(35);
                    QNLogUtils.logAndWrite(TAG, "wifi未连接");
                }
                return;
            // Unknown packet types get no reply.
            default:
                return;
        }
        // The only write for cases that ended with break; feedback is always assigned on those
        // paths.
        listener.onWriteScaleData(serveUUID, feedback);

    }

    // wifi名称和密码分包的发送下标
    private int wifiChunkIndex;
    // 启动wifi配网命令的剩余发送次数
    private int retryCount = 3;
    // 发送网络配置的数据下标
    private int urlChunkIndex = 0;

    /**
     * 设置wifi
     */
    @Override
    public boolean sendWIFIInfo(HeightScaleWiFIInfo info) {
        // Every input is checked before any field is changed, so a rejected call leaves the chunk
        // lists from an earlier call untouched; each rejection sets its own state code.
        String wifiName = info.getWifiName();
        String wifiPassword = info.getWifiPassword();
        String serverUrl = info.getServerUrl();
        String fotaUrl = info.getFotaUrl();
        String key = info.getEncryptionKey();
        // The password is logged only as a mask, or as an empty string when there is none.
        QNLogUtils.logAndWrite(TAG,
                "设置的wifi名称为：" + wifiName + "，密码为：" +
                        (TextUtils.isEmpty(wifiPassword) ? "" : "******") +
                        ",serverUrl:" + serverUrl + ",fotaUrl:" + fotaUrl);
        // 校验wifi名称
        if (wifiName == null) {
            QNLogUtils
                    .logAndWrite(TAG, "WIFI名称为空，不能设置");
            changeMeasureState(201);
            return false;
        }
        byte[] wifiPasswordBytes;
        // An empty or null password becomes a zero-length array and later an empty chunk list.
        if (!TextUtils.isEmpty(wifiPassword)) {
            wifiPasswordBytes = ConvertUtils.strToAscii(wifiPassword);
        } else {
            wifiPasswordBytes = new byte[0];
        }
        // wifi名称Base64编码
        String base64 = Base64.encodeToString(wifiName.getBytes(), Base64.NO_WRAP);
        byte[] wifiNameBytes = ConvertUtils.strToAscii(base64);

        // wifi名称超过32位时不能设置
        if (info.getWifiName().length() > 32) {
            QNLogUtils.logAndWrite(TAG, "WIFI名称超过32位");
            changeMeasureState(201);
            return false;
        }
        // wifi密码超过64位时不能设置
        if (wifiPasswordBytes.length > 64) {
            QNLogUtils.logAndWrite(TAG, "WIFI密钥超过64位");
            changeMeasureState(202);
            return false;
        }
        if (TextUtils.isEmpty(serverUrl)) {
            QNLogUtils.logAndWrite(TAG, "WIFI配置服务器地址为空");
            changeMeasureState(26);
            return false;
        }
        if (TextUtils.isEmpty(fotaUrl)) {
            QNLogUtils.logAndWrite(TAG, "WIFI配置OTA地址为空");
            changeMeasureState(28);
            return false;
        }
        if (TextUtils.isEmpty(key)) {
            QNLogUtils.logAndWrite(TAG, "WIFI配置加密密钥为空");
            changeMeasureState(29);
            return false;
        }
        // wifi名称数据分包
        ArrayList<byte[]> wifiNameChunks =
                ConvertUtils.splitArray(wifiNameBytes, 16, 16);
        ArrayList<byte[]> wifiPasswordChunks;
        // Building an empty list rather than splitting an empty array lets sendWifiChunk send a
        // single empty password chunk.
        if (wifiPasswordBytes.length > 0) {
            wifiPasswordChunks =
                    ConvertUtils
                            .splitArray(wifiPasswordBytes, 16, 16);
        } else {
            wifiPasswordChunks = new ArrayList<>();
        }
        this.wifiNameChunks = wifiNameChunks;
        this.wifiPasswordChunks = wifiPasswordChunks;
        this.encryptionKey = key;

        byte[] serverBytes = ConvertUtils.strToAscii(serverUrl);
        byte[] fotaBytes = ConvertUtils.strToAscii(fotaUrl);
        ArrayList<byte[]> serverUrlChunks = ConvertUtils
                .splitArray(serverBytes, 16, 16);
        ArrayList<byte[]> fotaUrlChunks = ConvertUtils
                .splitArray(fotaBytes, 16, 16);
        this.serverUrlChunks = serverUrlChunks;
        this.fotaUrlChunks = fotaUrlChunks;
        // Resets the URL index and retry budget for the new session; wifiChunkIndex is reset by
        // the retry task when it sends the start command.
        urlChunkIndex = 0;
        retryCount = 3;
        changeMeasureState(20);
        // The start command is sent from the handler, so true means the sequence was started, not
        // that the scale accepted it.
        mHandler.post(wifiConfigRetryTask);
        return true;
    }

    /**
     * Sends 0x60 with the name chunk count every 400 ms until a 0x61 reply cancels it; after three
     * sends, at 0, 400 and 800 ms, the run at 1200 ms sets state 21 and stops.
     */
    private Runnable wifiConfigRetryTask = new Runnable() {
        @Override
        public void run() {
            if (retryCount <= 0) {
                QNLogUtils.error(TAG,
                        "已经发送了三次启动wifi配网的命令了");
                // 返回错误码
                changeMeasureState(21);
                return;
            }
            wifiChunkIndex = 0;
            byte[] feedback = ScaleCmdBuilder
                    .buildCmd(0x60, wifiNameChunks.size(), new int[0]);
            listener.onWriteScaleData(null, feedback);
            retryCount--;
            QNLogUtils
                    .logAndWrite(TAG, "发送开启wifi配网命令");
            mHandler.postDelayed(wifiConfigRetryTask, 400);
        }
    };


    /**
     * 构建设置用户信息的命令
     *
     * @param serveUUID 设备UUID
     * @param unit      单位
     */
    private void sendUserInfo(
            UUID serveUUID,
            int unit,
            int lightTime) {
        // Unit 2 maps to 0x02, unit 4 to 0x04 only if bit 1 was set (else 0x01), unit 8 to 0x08
        // only if bit 2 was set (else 0x02), and any other unit to 0x01.
        int cmd = 0x01;
        switch (unit) {
            case 2:
                cmd = 0x02;
                break;
            case 4:
                cmd =
                        bit1Enabled
                                ? 0x04 : 0x01;
                break;
            case 8:
                cmd =
                        bit2Enabled
                                ? 0x08 : 0x02;
                break;
            default:
                break;
        }
        // Sends the unit command, light interval, the user's height and age, and gender as 0 for
        // gender 1 and 1 for any other value, tagged with the current sequence.
        byte[] feedback = ScaleCmdBuilder.buildCmd(
                0x13, sequence,
                cmd, lightTime, mUser.getHeight(),
                mUser.calcAge(), mUser.getGender() == 1 ? 0 : 1);

        listener.onWriteScaleData(serveUUID, feedback);
    }

    /**
     * 设置wifi名字和密码
     *
     * @param isWifiName 是否是wifi名字
     */
    private void sendWifiChunk(boolean isWifiName) {
        int cmd;
        byte[] feedback;
        ArrayList<byte[]> chunks;
        // Name chunks use 0x62 and password chunks use 0x66; both share wifiChunkIndex, which the
        // 0x63 handler resets to 0 before password chunks start.
        if (isWifiName) {
            cmd = 0X62;
            chunks = wifiNameChunks;
            QNLogUtils.logAndWrite(TAG,
                    "发送设置wifi名称命令");
        } else {
            cmd = 0X66;
            chunks = wifiPasswordChunks;
            QNLogUtils.logAndWrite(TAG,
                    "发送设置wifi密码命令");
        }
        if (chunks == null) {
            QNLogUtils
                    .logAndWrite(TAG, "构建WIFI配网命令数据异常");
            return;
        }
        if (!chunks.isEmpty()) {
            // An index past the last chunk is only logged, so an extra ack cannot read beyond the
            // list.
            if (wifiChunkIndex > chunks.size() - 1) {
                QNLogUtils.logAndWrite(TAG,
                        "构建WIFI配网命令条数异常");
                return;
            }
            int[] data = ConvertUtils
                    .bytes2Ints(chunks.get(wifiChunkIndex));
            // The index is raised before building, so each packet carries a 1-based chunk number
            // and the index equals the count sent; the ack handlers compare it with the list size.
            wifiChunkIndex += 1;
            feedback = ScaleCmdBuilder
                    .buildCmd(cmd, wifiChunkIndex, data);
        } else {
            // An empty list still produces one command with no payload and chunk number 1.
            wifiChunkIndex += 1;
            feedback = ScaleCmdBuilder
                    .buildCmd(cmd, wifiChunkIndex, new int[0]);
        }

        listener.onWriteScaleData(null, feedback);

    }

    private void sendUrlChunk(int index) {
        int cmd;
        ArrayList<byte[]> chunks;
        // Index 0 selects the server URL with 0x6A; any other value selects the OTA URL with 0x70.
        // Both use urlChunkIndex, which is reset between the two phases.
        if (index == 0) {
            cmd = 0x6A;
            chunks = serverUrlChunks;
            QNLogUtils
                    .logAndWrite(TAG, "发送设置server URL命令");
        } else {
            cmd = 0x70;
            chunks = fotaUrlChunks;
            QNLogUtils.logAndWrite(TAG,
                    "发送设置fota lUrl命令");
        }
        // A null or empty list sends nothing, so no ack arrives and the URL chain stops there.
        if (chunks == null || chunks.isEmpty()) {
            QNLogUtils
                    .logAndWrite(TAG, "构建配置服务器命令数据异常");
            return;
        }
        if (urlChunkIndex > chunks.size() - 1) {
            QNLogUtils
                    .logAndWrite(TAG, "构建配置服务器命令条数异常");
            return;
        }
        int[] data = ConvertUtils
                .bytes2Ints(chunks.get(urlChunkIndex));
        // As with Wi‑Fi chunks, the 1-based number sent equals the count sent so far, which the
        // 0x6B and 0x71 handlers compare with the list size.
        urlChunkIndex += 1;
        byte[] feedback = ScaleCmdBuilder
                .buildCmd(cmd, urlChunkIndex, data);
        listener.onWriteScaleData(null, feedback);

    }
}
