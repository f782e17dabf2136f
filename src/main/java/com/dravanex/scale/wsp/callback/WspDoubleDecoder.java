/*
 * Decodes notifications from a body composition scale over Bluetooth LE and drives a Wi-Fi setup
 * exchange with it. A 2A9B feature read sets presence bits. A 2A9D weight packet reports live or
 * stable weight and starts a record. Two 2A9C packets then complete that record, which is either
 * queued as stored history or sent as the live result. The storeDataFlag, storeData/measuredData
 * and user copies carry state from the weight packet to the composition packets, so a weight
 * packet must come first. For Wi-Fi, sendWIFIInfo splits the name, password, server URL and OTA
 * URL into chunks, and handleCommandResponse sends the next chunk or command as each scale reply
 * arrives.
 */
package com.dravanex.scale.wsp.callback;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Base64;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.config.DoubleWspDecoderAdapter;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decoder.BaseScaleDecoder;
import com.dravanex.scale.decoder.CommandBuilder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.scale.wsp.utils.WspUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>WSP 蓝牙协议。</p>
 */
public class WspDoubleDecoder extends BaseScaleDecoder implements DoubleWspDecoderAdapter {
    // 测量缓存数据
    private List<ScaleMeasuredBean> measuredBeans = new ArrayList<>();

    // KG体重值计算参数
    private int weightRatio = 0x04;
    /**
     * Holds its initial value; no code in this class reads or writes it.
     */
    private int statusCode = 0x00;
    // 定义了体脂测量的KG体重比率值，用于描述体脂测量时体重的比率特性
    private int bodyFatWeightRatio = 0x04;

    // 特征值2A9B发现对象支持的功能
    private int featureBit0 = 1;
    /**
     * These defaults stand until a 2A9B read overwrites them; bits 6, 9 and 10 start at 0 and the
     * rest at 1.
     */
    private int featureBit1 = 1;
    private int featureBit2 = 1;
    private int featureBit3 = 1;
    private int featureBit4 = 1;
    private int featureBit5 = 1;
    private int featureBit6 = 0x00;
    private int featureBit7 = 1;
    private int featureBit8 = 1;
    private int featureBit9 = 0x00;
    private int featureBit10 = 0x00;

    /**
     * Bits 18 to 27 come from the same 32-bit feature word as bits 0 to 10; bit 25 starts at 0.
     */
    private int featureBit18 = 1;
    private int featureBit19 = 1;
    private int featureBit20 = 1;
    private int featureBit21 = 1;
    private int featureBit22 = 1;
    private int featureBit23 = 1;
    private int featureBit24 = 1;
    private int featureBit25 = 0x00;
    private int featureBit26 = 1;
    private int featureBit27 = 1;

    /**
     * Set by each 2A9D weight packet and read later when the 2A9C packets complete, so it decides
     * whether the finished record goes to the stored list or to the live callback.
     */
    private boolean storeDataFlag;
    /**
     * True when bit 5 of the weight flag is 0, which the code treats as a real-time reading rather
     * than a final one.
     */
    private boolean isRealTime = false;
    /**
     * The same callback that is also handed to the base class; every result, raw command and state
     * report in this class goes through it.
     */
    private WspCallback dataSender;
    private ScaleInfo scaleInfo;
    /**
     * Remaining sends of the start-Wi-Fi command (96); wifiRetryRunnable counts it down, and
     * sendWIFIInfo and reply 97 reset it to 3.
     */
    private int retryCount = 3;
    /**
     * Chunk lists built by sendWIFIInfo and consumed one element per scale reply.
     */
    private ArrayList<byte[]> wifiNameChunks;
    private ArrayList<byte[]> wifiPasswordChunks;
    private ArrayList<byte[]> serverUrlChunks;
    private ArrayList<byte[]> fotaUrlChunks;

    /**
     * Index of the next name or password chunk to send; after each send it also equals the 1-based
     * number carried in that command.
     */
    private int wifiChunkIndex;
    /**
     * Same role as wifiChunkIndex, but for the server URL and OTA URL chunk lists; it is reset
     * before each list starts.
     */
    private int configChunkIndex = 0;
    /**
     * Kept from sendWIFIInfo until the last OTA URL chunk is acknowledged, then sent as command
     * 114.
     */
    private String encryptionKey;

    /**
     * Per-record copies of mUser, whose user index comes from the weight packet rather than from
     * mUser.
     */
    private BleUser storeUser;
    private BleUser measuredUser;
    // 测量的数据
    private BleScaleData measuredData;
    // 秤端存储的数据
    private BleScaleData storeData;

    /**
     * Collects 2A9C notifications until two are present; the two are then joined into one
     * composition frame.
     */
    private ConcurrentLinkedQueue<byte[]> bodyFatPackets = new ConcurrentLinkedQueue<>();
    // 人体成分数据长度
    private int bodyFatPacketLength;

    /**
     * Sets up scaleInfo from the scale's category and from the scale unit held by the
     * ScaleConfigManager singleton.
     */
    public WspDoubleDecoder(BleScale mBleScale, BleUser user, WspCallback dataSender) {
        super(mBleScale, user, dataSender);
        this.dataSender = dataSender;
        this.mScale = mBleScale;
        this.scaleInfo = new ScaleInfo();
        this.scaleInfo.setScaleCategory(mBleScale.getScaleCategory());
        this.scaleInfo.setScaleUnit(ScaleConfigManager.getInstance().getScaleConfig().getScaleUnit());
    }

    /**
     * Does nothing here; decoding in this class is done by onCharacteristicData.
     */
    @Override
    public void decodeData(UUID characteristicId, byte[] value) {
    }

    /**
     * Returns the live list itself, so a caller sees it change as stored records arrive and sees
     * it emptied when a live measurement flushes it.
     */
    public List<ScaleMeasuredBean> getMeasuredBeans() {
        return measuredBeans;
    }

    /**
     * Picks a decoder by comparing the characteristic UUID string. Any UUID not matched here falls
     * through to handleCommandResponse, which also receives userIndex.
     */
    public void onCharacteristicData(BluetoothGattCharacteristic characteristic, int userIndex) {
        byte[] value = characteristic.getValue();
        // A notification with no payload is ignored before any UUID check.
        if (value == null) {
            return;
        }
        // 人体成分支持属性
        if (characteristic.getUuid().toString().equals("00002a9b-0000-1000-8000-00805f9b34fb")) {
            // 使用bit位的方式，通过逻辑与（&）操作来获取对应的bit位的值
            long subFeatureBit0 = ConvertUtils.bytes2Long(value[3], value[2], value[1], value[0]);
            // The four bytes are passed highest index first to build one 32-bit word, and each bit
            // n is isolated by shifting right n and masking with 1.
            featureBit0 = (int) ((subFeatureBit0 >> 0) & 0x01L);
            featureBit1 = (int) ((subFeatureBit0 >> 1) & 0x01L);
            featureBit2 = (int) ((subFeatureBit0 >> 2) & 0x01L);
            featureBit3 = (int) ((subFeatureBit0 >> 3) & 0x01L);
            featureBit4 = (int) ((subFeatureBit0 >> 4) & 0x01L);
            featureBit5 = (int) ((subFeatureBit0 >> 5) & 0x01L);
            featureBit6 = (int) ((subFeatureBit0 >> 6) & 0x01L);
            featureBit7 = (int) ((subFeatureBit0 >> 7) & 0x01L);
            featureBit8 = (int) ((subFeatureBit0 >> 8) & 0x01L);
            featureBit9 = (int) ((subFeatureBit0 >> 9) & 0x01L);
            featureBit10 = (int) ((subFeatureBit0 >> 10) & 0x01L);
            featureBit18 = (int) ((subFeatureBit0 >> 18) & 0x01L);
            featureBit19 = (int) ((subFeatureBit0 >> 19) & 0x01L);
            featureBit20 = (int) ((subFeatureBit0 >> 20) & 0x01L);
            featureBit21 = (int) ((subFeatureBit0 >> 21) & 0x01L);
            featureBit22 = (int) ((subFeatureBit0 >> 22) & 0x01L);
            featureBit23 = (int) ((subFeatureBit0 >> 23) & 0x01L);
            featureBit24 = (int) ((subFeatureBit0 >> 24) & 0x01L);
            featureBit25 = (int) ((subFeatureBit0 >> 25) & 0x01L);
            featureBit26 = (int) ((subFeatureBit0 >> 26) & 0x01L);
            featureBit27 = (int) ((subFeatureBit0 >> 27) & 0x01L);
            // Each present field adds its byte width to the expected composition length. With
            // every default bit at 1, the sum is 4+7+1+2+2+2+2+2+4+2+1+2+2+1+1+2+1+1 = 39. Bits 6,
            // 9, 10 and 25 are stored but add nothing to this sum.
            int normalLength = 4;
            int tsLength = featureBit0 * 7;
            int temperatureLength = featureBit1 * 1;
            int bodyAgeLength = featureBit2 * 2;
            int olmLength = featureBit3 * 2;
            int ohLength = featureBit4 * 2;
            int ibmLength = featureBit5 * 2;
            int mcLength = featureBit7 * 2;
            int tmLength = featureBit8 * 4;
            int scoreLength = featureBit18 * 2;
            int bodyShapeLength = featureBit19 * 1;
            int oleLength = featureBit20 * 2;
            int orrLength = featureBit21 * 2;
            int osLength = featureBit22 * 1;
            int pLength = featureBit23 * 1;
            int mvLength = featureBit24 * 2;
            int hrLength = featureBit26 * 1;
            int vaLength = featureBit27 * 1;
            bodyFatPacketLength = normalLength + tsLength + temperatureLength + bodyAgeLength + olmLength + ohLength +
                    ibmLength + mcLength + tmLength + scoreLength + bodyShapeLength + oleLength + orrLength
                    + osLength + pLength + mvLength + hrLength + vaLength;

            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "人体成分支持属性回复结果=" + ConvertUtils.bytesToHexStr(value));
            // Once the feature reply is parsed, the callback gets onOtaStart and
            // onScaleDelayDisconnect, and the state moves to 5.
            dataSender.onOtaStart();
            dataSender.onScaleDelayDisconnect();
            changeMeasureState(5);

        } else if (characteristic.getUuid().toString().equals("00002a9d-0000-1000-8000-00805f9b34fb")) {
            // 包含体重实时数据和稳定数据
            /** index 0, flag
             *  bit4 是否存储:1 -- 存储数据；
             *  bit5 是否实时:0 -- 实时数据；
             *  bit6 是否测量体脂:1 -- 是，0 -- 否；
             *  bit7 是否启动心率:1 -- 是，0 -- 否；
             *  index 1-2 KG 体重；
             *  index 3-4 年；
             *  index 5 月；
             *  index 6 日；
             *  index 7 时；
             *  index 8 分；
             *  index 9 秒；
             *  index 10 用户 index；
             *  index 11-12 BMI。
             */
            byte stateFlag = value[0];
            // 是否是存储数据，flag 的 bit4 为1表示存储的数据
            storeDataFlag = ((stateFlag >> 4) & 0x01) == 1;
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "是否是存储数据：" + storeDataFlag);
            // 是否是实时数据
            isRealTime = ((stateFlag >> 5) & 0x01) == 0;
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "是否是实时数据：" + isRealTime);
            // Bits 6 and 7 of the flag only trigger state changes 7 and 8 and pick the
            // stable-weight path below; they are not stored.
            boolean isMeasureFat = ((stateFlag >> 6) & 0x01) == 1;
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "是否启动测脂：" + isMeasureFat);
            boolean isMeasureHeartRate = ((stateFlag >> 7) & 0x01) == 1;
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "是否启动心率：" + isMeasureHeartRate);
            // These state changes happen before the length check, so a short packet still triggers
            // them.
            if (isMeasureFat) {
                changeMeasureState(7);
            }
            if (isMeasureHeartRate) {
                changeMeasureState(8);
            }
            // At least 13 bytes are needed because BMI sits in bytes 11 to 12; a shorter packet is
            // dropped after logging its flags.
            byte[] sourceValue = new byte[value.length];
            if (sourceValue.length < 13) {
                return;
            }
            System.arraycopy(value, 0, sourceValue, 0, value.length);
            // Real-time packets only report weight; they build no record and leave storeData and
            // measuredData untouched.
            if (isRealTime) {
                changeMeasureState(6);
                // The raw weight in bytes 1 to 2 is scaled by the ratio that WspUtils derives from
                // weightRatio. If that ratio comes out as 0, the weight stays 0 and the problem is
                // logged.
                double realWeightRatio = WspUtils.transWeightKGRatio(weightRatio);
                double weight = 0d;
                if (realWeightRatio != 0x00) {
                    weight = WspUtils.decodeWeight(ConvertUtils.bytes2Int(value[2], value[1]), realWeightRatio);
                } else {
                    QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "KG体重分辨率错误，realWeightRatio="
                            + realWeightRatio + "，weightRatio" + weightRatio);
                }
                dataSender.onGetRealTimeWeight(weight, 0d);
                // During a fat measurement, each real-time weight is also reported as stable,
                // because the final packet skips onStableWeight in that case.
                if (isMeasureFat) {
                    dataSender.onStableWeight(weight);
                }
            } else {
                double realWeightRatio = WspUtils.transWeightKGRatio(weightRatio);
                double weight = 0d;
                if (realWeightRatio != 0x00) {
                    weight = WspUtils.decodeWeight(ConvertUtils.bytes2Int(value[2], value[1]), realWeightRatio);
                } else {
                    QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "KG体重分辨率错误，realWeightRatio="
                            + realWeightRatio + "，weightRatio" + weightRatio);
                }
                // BMI 分辨率 0.1
                double bmi = ConvertUtils.bytes2Int(sourceValue[12], sourceValue[11]) * 0.1;
                // The scale time is built from year (bytes 3 to 4), month (byte 5, made 0-based
                // for Calendar), day, hour, minute and second. Fields not set keep their values
                // from the current time.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, ConvertUtils.bytes2Int(sourceValue[4], sourceValue[3]));
                calendar.set(Calendar.MONTH, sourceValue[5] - 1);
                calendar.set(Calendar.DAY_OF_MONTH, sourceValue[6]);
                calendar.set(Calendar.HOUR_OF_DAY, sourceValue[7]);
                calendar.set(Calendar.MINUTE, sourceValue[8]);
                calendar.set(Calendar.SECOND, sourceValue[9]);
                // The local fields are shifted forward by the zone and DST offset in milliseconds;
                // for a UTC+8 zone with no DST this adds 8 hours. Any result later than now is
                // replaced by the current time.
                calendar.add(Calendar.MILLISECOND, calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));
                // 获取当前系统时间
                long currentTime = System.currentTimeMillis();
                // 比较设定时间和当前系统时间，并选择正确的时间值
                Date selectedTime = calendar.getTimeInMillis() > currentTime ? new Date(currentTime) : calendar.getTime();

                // Masked to an unsigned value so an index byte of 0x80 or above reads as 128 to
                // 255.
                int tempUserIndex = sourceValue[10] & 0xFF;
                // A stored record is built with the current time, then gets the scale time, BMI
                // and user index. It waits in storeData for its composition packets.
                if (storeDataFlag) {
                    // 存储数据
                    storeData = buildData(weight, Calendar.getInstance().getTime(), 0, 0, true);
                    storeUser = copyUser();
                    storeData.setBmi(bmi);
                    storeData.setMeasureTime(selectedTime);
                    storeUser.setUserIndex(tempUserIndex);
                } else {
                    // A live record follows the same steps into measuredData. Stable weight is
                    // reported here only when no fat measurement is running, since that case was
                    // already reported during the real-time phase.
                    measuredData = buildData(weight, Calendar.getInstance().getTime(), 0, 0, true);
                    measuredUser = copyUser();
                    measuredData.setBmi(bmi);
                    measuredData.setMeasureTime(selectedTime);
                    measuredUser.setUserIndex(tempUserIndex);
                    if (!isMeasureFat) {
                        dataSender.onStableWeight(weight);
                    }
                }
            }
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "体重返回数据：" + ConvertUtils.bytesToHexStr(value));
        } else if (characteristic.getUuid().toString().equals("00002a9c-0000-1000-8000-00805f9b34fb")) {

            // Packets are queued in arrival order; the first queued becomes the front of the
            // joined frame.
            bodyFatPackets.offer(value);
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "人体成分返回数据："
                    + ConvertUtils.bytesToHexStr(value) + "---数据包数---" + bodyFatPackets.size());
            // Nothing is decoded until exactly two packets are queued, and both are removed
            // together, so any odd packet would shift the pairing of later ones.
            if (bodyFatPackets.size() != 2) {
                return;
            }
            byte[] packet1 = bodyFatPackets.poll();
            byte[] packet2 = bodyFatPackets.poll();
            byte[] sourceValue = new byte[packet1.length + packet2.length];
            System.arraycopy(packet1, 0, sourceValue, 0, packet1.length);
            System.arraycopy(packet2, 0, sourceValue, packet1.length, packet2.length);

            // The highest offset read below is 38, so a joined frame must hold at least 39 bytes
            // or it is dropped.
            if (sourceValue.length < 39) {
                return;
            }
            // KG体重分辨率
            double fatRatio = WspUtils.transWeightKGRatio(bodyFatWeightRatio);
            int timestampBit = featureBit0;
            // Fixed offsets from byte 2: value at 2 to 3 (times 0.1), year at 4 to 5, month to
            // second at 6 to 10, then body values from byte 12.
            int tempIndex = 2;
            // 分辨率 0.1
            double bmi = ConvertUtils.bytes2Int(sourceValue[tempIndex + 1], sourceValue[tempIndex]) * 0.1;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, ConvertUtils.bytes2Int(sourceValue[tempIndex + 3], sourceValue[tempIndex + 2]));
            calendar.set(Calendar.MONTH, sourceValue[tempIndex + 4] - 1);
            calendar.set(Calendar.DAY_OF_MONTH, sourceValue[tempIndex + 5]);
            calendar.set(Calendar.HOUR_OF_DAY, sourceValue[tempIndex + 6]);
            calendar.set(Calendar.MINUTE, sourceValue[tempIndex + 7]);
            calendar.set(Calendar.SECOND, sourceValue[tempIndex + 8]);
            // Same time handling as the weight packet: local fields shifted by the zone and DST
            // offset, and a future time replaced by now. Here the rejected time is also logged.
            calendar.add(Calendar.MILLISECOND, calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));
            Date selectedTime;
            // 获取当前系统时间
            long currentTime = System.currentTimeMillis();

            // 比较设定时间和当前系统时间，并选择正确的时间值
            if (calendar.getTimeInMillis() > currentTime) {
                // Future scale times are logged so clock errors on the scale can be seen.
                selectedTime = new Date(currentTime);
                QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "秤返回的异常时间戳：" + calendar.getTime().toString());
            } else {
                selectedTime = calendar.getTime();
            }

            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "收到数据时间戳:", selectedTime.getTime());

            // Layout from byte 12, two bytes each unless noted: BMR 12, muscle 14, muscle mass 16,
            // LBM 18, water 20, two resistances 22 to 25, bone 26, visfat 28 (one byte), subfat
            // 29, protein 31, body age 33 and heart rate 34 (one byte each), score 35, body shape
            // 37, cardiac index 38.
            int normalStartIndex = 12;
            int bmr = ConvertUtils.bytes2Int(sourceValue[normalStartIndex + 1], sourceValue[normalStartIndex]);
            int olmStartIndex = normalStartIndex + 2;
            double muscle = ConvertUtils.bytes2Int(sourceValue[olmStartIndex + 1], sourceValue[olmStartIndex]) * 0.1;
            int ohStartIndex = olmStartIndex + 2;
            // Mass values (muscle mass, LBM, bone) use the scale factor derived from
            // bodyFatWeightRatio; percentages and score use a fixed 0.1.
            double muscleMass = ConvertUtils.bytes2Int(sourceValue[ohStartIndex + 1], sourceValue[ohStartIndex]) * fatRatio;

            int ibmStartIndex = ohStartIndex + 2;
            double lbm = ConvertUtils.bytes2Int(sourceValue[ibmStartIndex + 1], sourceValue[ibmStartIndex]) * fatRatio;
            int tmStartIndex = ibmStartIndex + 2;

            double water = ConvertUtils.bytes2Int(sourceValue[tmStartIndex + 1], sourceValue[tmStartIndex]) * 0.1;
            int resistanceStart = tmStartIndex + 2;

            int resistance50;
            int resistance500;
            // With disrupted resistance, the two raw values are mixed and rounded half up. For
            // example, raw 501 and 450 give 450*3-501*1.5 = 598.5, stored as 599, and 501*1.5-450
            // = 301.5, stored as 302.
            if (mScale.isResistanceDisrupt()) {
                // 拿到原始阻抗
                int orginResistance50 = ConvertUtils.bytes2Int(sourceValue[resistanceStart + 1], sourceValue[resistanceStart]);
                int orginResistance500 = ConvertUtils.bytes2Int(sourceValue[resistanceStart + 3], sourceValue[resistanceStart + 2]);
                QNLogUtils.logAndWrite("WspDoubleDecoderImpl", " 收到阻抗resistance50=" + orginResistance50 + ",resistance500=" + orginResistance500);
                BigDecimal resistance50Big = new BigDecimal(String.valueOf(orginResistance500 * 3 - orginResistance50 * 1.5));
                resistance50Big = resistance50Big.setScale(0, BigDecimal.ROUND_HALF_UP);
                resistance50 = resistance50Big.intValue();
                BigDecimal resistance500Big = new BigDecimal(String.valueOf(orginResistance50 * 1.5 - orginResistance500));
                resistance500Big = resistance500Big.setScale(0, BigDecimal.ROUND_HALF_UP);
                resistance500 = resistance500Big.intValue();
            } else {
                resistance50 = ConvertUtils.bytes2Int(sourceValue[resistanceStart + 1], sourceValue[resistanceStart]);
                resistance500 = ConvertUtils.bytes2Int(sourceValue[resistanceStart + 3], sourceValue[resistanceStart + 2]);

            }
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "阻抗是否扰乱:"
                    + mScale.isResistanceDisrupt() + "收到阻抗:"
                    + "resistance50=" + resistance50 + ","
                    + "resistance500=" + resistance500);
            int boneStart = resistanceStart + 4;
            double bone = ConvertUtils.bytes2Int(sourceValue[boneStart + 1], sourceValue[boneStart]) * fatRatio;
            int visfatStart = boneStart + 2;
            // Single-byte fields are masked with 0xFF so values of 128 and above are not read as
            // negative.
            int visfat = sourceValue[visfatStart] & 0xFF;
            int subFatStart = visfatStart + 1;
            // 皮下脂肪率 分辨率为0.1
            double subfat = ConvertUtils.bytes2Int(sourceValue[subFatStart + 1], sourceValue[subFatStart]) * 0.1;
            int proteinStart = subFatStart + 2;
            double protein = ConvertUtils.bytes2Int(sourceValue[proteinStart + 1], sourceValue[proteinStart]) * 0.1;
            int bodyAge = sourceValue[proteinStart + 2] & 0xFF;
            int heartRate = sourceValue[proteinStart + 3] & 0xFF;
            int scoreStart = proteinStart + 4;
            double score = ConvertUtils.bytes2Int(sourceValue[scoreStart + 1], sourceValue[scoreStart]) * 0.1;
            int bodyShape = sourceValue[scoreStart + 2] & 0xFF;
            int heartIndex = scoreStart + 3;
            // Cardiac index is one unsigned byte at resolution 0.1, so 0x2D becomes 4.5.
            double cardiacIndex = (sourceValue[heartIndex] & 0xFF) * 0.1;

            // The algorithm is taken from the scale, not from the user, and is stored as the
            // record's method.
            int method = mScale.getAlgorithm();
            // A stored result completes the storeData record from the last stored weight packet.
            // It is appended to measuredBeans and not sent yet.
            if (storeDataFlag) {
                // 存储数据
                fillMeasureData(storeData, selectedTime, bmr, muscle, muscleMass, lbm, water, resistance50, resistance500, bmi, bone,
                        visfat, subfat, protein, bodyAge, heartRate, score,
                        bodyShape, cardiacIndex, method);
                ScaleMeasuredBean data = buildBean(storeData, storeUser);
                data.setScaleProtocolType(1);
                measuredBeans.add(data);
                QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "人体成分返回存储数据：" + ConvertUtils.bytesToHexStr(sourceValue));
            } else {
                // 判断存储是否为空
                if (!measuredBeans.isEmpty()) {
                    // A live measurement first sends a copy of any pending stored records and then
                    // clears the list, so history is sent before the live result and only once.
                    ArrayList<ScaleMeasuredBean> measuredBeanList = new ArrayList<>();
                    measuredBeanList.addAll(measuredBeans);
                    dataSender.onGetStoreData(measuredBeanList);
                    measuredBeans.clear();
                }
                // This fills the measuredData object built by the last non-stored weight packet; a
                // composition frame with no earlier weight packet has no record to fill.
                fillMeasureData(measuredData, selectedTime, bmr, muscle, muscleMass, lbm, water, resistance50, resistance500, bmi, bone,
                        visfat, subfat, protein, bodyAge, heartRate, score,
                        bodyShape, cardiacIndex, method);
                ScaleMeasuredBean data = buildBean(measuredData, measuredUser);
                data.setScaleProtocolType(1);
                // State 9 is set just before sending, so a repeated live frame in that state is
                // logged but not sent again.
                if (mBleState != 9) {
                    changeMeasureState(9);
                    dataSender.onGetData(data);
                }
                QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "人体成分返回测量数据：" + ConvertUtils.bytesToHexStr(sourceValue));
            }
        } else if (characteristic.getUuid().toString().equals("0000ffe1-0000-1000-8000-00805f9b34fb")) {
            /** 3.1蓝牙事件通信协议
             *  index 0, commandID
             *  index 1, dataID
             *  index 2, data
             * */
            if (value[0] == (byte) 0x20 && value[1] == (byte) 0x03) {
                // On this event channel, byte 0 is 0x20 and byte 1 picks the event. A unit change
                // is only logged.
                QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "秤体改变单位数据返回，weightUnit=" + (value[2] & 0xFF));
            } else if (value[0] == (byte) 0x20 && value[1] == (byte) 0x05) {
                //自定义协议删除用户
                boolean success = value[2] == 0x00;
                // Here a result byte of 0 means success, unlike the register reply in
                // handleCommandResponse, where 1 means success.
                QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "自定义协议删除用户，result=" + success);
                UserDefinedDeleteResult deleteResult = new UserDefinedDeleteResult();
                deleteResult.setDeleteSuccess(success);
                dataSender.onUserDefinedDelete(deleteResult);
            } else if (value[0] == (byte) 0x20 && value[1] == (byte) 0x06) {
                //自定义协议通知秤延迟息屏时间
                QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "自定义协议通知秤延迟息屏时间，result=" + value[2] + ", 0为成功，1为失败");
            } else if (value[0] == (byte) 0x20 && value[1] == (byte) 0x07) {
                //自定义更新用户测量最新数据
                QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "自定义更新用户测量最新数据，result=" + value[2] + ", 0为成功，1为失败");
            } else if (value[0] == (byte) 0x20 && value[1] == (byte) 0x08) {
                //自定义协议APP设置秤端位置信息
                boolean success = value[2] == (byte) 0x00;
                QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "自定义APP设置秤端位置信息，result=" + value[2] + ", 0为成功，1为失败");
                // The result of the position-setting command is passed on as the Wi-Fi connect
                // status.
                dataSender.onWifiConnectStatus(success);
            } else if (value[0] == (byte) 0x20 && value[1] == (byte) 0x09) {
                //自定义APP设置秤端用户名
                QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "自定义APP设置秤端用户名，result=" + value[2] + ", 0为成功，1为失败");
            } else if (value[0] == (byte) 0x20 && value[1] == (byte) 0x0a) {
                //自定义协议 APP 设置/读取 秤端控制显示指标
                QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "自定义APP设置/读取秤端控制显示指标，回复的指标为=" + (ConvertUtils.bytes2Int(value[3], value[2])));
            }
        } else if (characteristic.getUuid().toString().equals("00002a25-0000-1000-8000-00805f9b34fb")) {
            // 读取SN
            String sn = ConvertUtils.asciiToStr(value);
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "读取的SN=" + sn);
            dataSender.onWspBowSn(sn);
        } else {
            // Any other characteristic is treated as a command reply, such as user management and
            // the Wi-Fi setup steps.
            handleCommandResponse(value, userIndex);
        }
    }

    /**
     * Each reply either ends in a callback or builds the next command into values. Only cases that
     * break out of the switch reach the single onRawData at the end; the others return or send on
     * their own.
     */
    public void handleCommandResponse(byte[] value, int tempUserIndex) {
        if (value == null) {
            return;
        }
        byte[] values;
        // Case labels are decimal forms of the reply IDs; for example, 97 is 0x61 and 116 is 0x74.
        switch (value[0]) {
            case 0x20:
                if (value[1] == 0x01) {
                    //新增用户
                    UserRegisterResult userRegisterResult = new UserRegisterResult();
                    // Registration succeeds only when byte 2 is 1; the new slot number is then
                    // read from byte 3 as unsigned.
                    boolean isSuccess = value[2] == 0x01;
                    userRegisterResult.setSuccess(isSuccess);
                    if (isSuccess) {
                        userRegisterResult.setUserIndex(value[3] & 0xff);
                        userRegisterResult.setUserId(mUser.getUserId());
                        // On success the shared mUser takes the new index and is flagged for a
                        // later user-info sync.
                        mUser.setUserIndex(value[3] & 0xff);
                        mUser.setNeedSyncUserInfo(true);
                        dataSender.onMeasureRecordUpdated();
                        QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "注册用户成功,userIndex=" + (value[3] & 0xff));
                    } else {
                        userRegisterResult.setUserId(mUser.getUserId());
                        QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "注册用户失败，超过秤端最大用户");
                    }
                    dataSender.onUserRegister(userRegisterResult);
                } else if (value[1] == 0x02) {
                    //访问用户
                    UserVisitResult userVisitResult = new UserVisitResult();
                    // Visit and delete replies carry no index, so the caller's userIndex is
                    // reported as the affected user.
                    userVisitResult.setUserIndex(tempUserIndex);
                    userVisitResult.setVisitResult(value[2] & 0xff);
                    dataSender.onUserVisit(userVisitResult);
                    QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "用户(" + tempUserIndex + ")访问结果：" + (value[2] & 0xff) + "，1-访问成功 4-访问失败(UserIndex 错误）5-访问失败（Key错误)");
                } else if (value[1] == 0x03) {
                    //移除用户
                    UserDeleteResult deleteResult = new UserDeleteResult();
                    deleteResult.setUserIndex(tempUserIndex);
                    deleteResult.setDeleteResult(value[2] & 0xff);
                    dataSender.onUserDelete(deleteResult);
                    QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "用户(" + tempUserIndex + ")删除结果：" + value[2] + "，1-删除成功，其他-删除失败");
                } else if (value[1] == 0x04) {
                    //OTA 升级结果
                    QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "OTA 升级结果：" + value[2] + ",0 未执行，1 已执行");
                }
                return;
            case 97:
                // The scale acknowledged the start command, so the retry timer stops and the
                // budget is reset. On success, the first name chunk (command 98) is sent.
                retryCount = 3;
                // 关闭wifi配网定时器
                mHandler.removeCallbacks(wifiRetryRunnable);
                if (value[2] != 0x01) {
                    changeMeasureState(21);
                    dataSender.onUserIndex(1243);
                    return;
                }
                sendWifiChunk(true);
                return;
            case 99:
                // Replies that arrive before any name chunk was sent are ignored.
                if (wifiNameChunks == null || wifiChunkIndex == 0) {
                    return;
                }

                // 数据都发送完了
                if (wifiChunkIndex == wifiNameChunks.size()) {
                    QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "发送设置wifi名字的命令完成");
                    // 发送wifi密钥命令
                    if (wifiPasswordChunks != null) {
                        // All name chunks are acknowledged, so the index is reset and command 100
                        // is built with the number of password chunks. The trailing onRawData
                        // sends it.
                        wifiChunkIndex = 0;
                        values = CommandBuilder.buildCommand(100, wifiPasswordChunks.size(), new int[0]);
                    } else {
                        changeMeasureState(21);
                        dataSender.onUserIndex(1243);
                        return;
                    }

                } else {
                    // 如果数据没有发送完成
                    sendWifiChunk(true);
                    return;
                }
                break;
            case 101:
                // Reply to command 100: on success the password chunks are sent with command 102;
                // otherwise setup ends with state 21 and code 1243.
                if (value[2] != 0x01) {
                    changeMeasureState(21);
                    dataSender.onUserIndex(1243);
                    return;
                }
                sendWifiChunk(false);
                return;
            case 103:
                // Replies that arrive before any password chunk was sent are ignored.
                if (wifiPasswordChunks == null || wifiChunkIndex == 0) {
                    return;
                }

                // The ">" covers an empty password. In that case sendWifiChunk sends one empty
                // command 102 and raises the index to 1, which is above size 0, so setup moves on
                // to the server URL.
                if (wifiChunkIndex == wifiPasswordChunks.size() || wifiChunkIndex > wifiPasswordChunks.size()) {
                    QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "发送设置wifi秘钥命令完成");
                    changeMeasureState(30);
                    // 配置服务器地址命令
                    configChunkIndex = 0;
                    // Command 104 announces how many server URL chunks follow and is sent here
                    // directly, not through the trailing send.
                    values = CommandBuilder.buildCommand(104, serverUrlChunks.size(), new int[0]);
                    dataSender.onRawData(values);
                    QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "启动服务器配置的命令");
                    return;
                } else {
                    sendWifiChunk(false);
                    return;
                }
            // Acknowledgement of 104: on success the first server URL chunk is sent with command
            // 106.
            case 105:
                // 启动设置服务器地址的回复命令
                if (value[2] != 0x01) {
                    QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "server ip设置失败");
                    changeMeasureState(31);
                    dataSender.onUserIndex(1243);
                    return;
                }
                sendUrlChunk(0);
                return;
            // Acknowledgement of 110: on success the first OTA URL chunk is sent with command 112.
            case 111:
                // 启动设置fota地址的回复命令
                if (value[2] != 0x01) {
                    QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "启动fotaurl设置失败");
                    changeMeasureState(31);
                    dataSender.onUserIndex(1243);
                    return;
                }
                sendUrlChunk(1);
                return;
            // After the last server URL chunk is acknowledged, the index resets and command 110
            // with the OTA chunk count is built for the trailing send.
            case 107:
                if (serverUrlChunks == null || configChunkIndex == 0) {
                    return;
                }

                if (configChunkIndex == serverUrlChunks.size()) {
                    configChunkIndex = 0;
                    QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "serverURL数据发送完成");
                    values = CommandBuilder.buildCommand(110, fotaUrlChunks.size(), new int[0]);
                } else {
                    sendUrlChunk(0);
                    return;
                }
                break;
            // After the last OTA URL chunk is acknowledged, the encryption key is sent as ASCII
            // values in command 114.
            case 113:
                if (fotaUrlChunks == null || configChunkIndex == 0) {
                    return;
                }

                if (configChunkIndex == fotaUrlChunks.size()) {
                    configChunkIndex = 0;
                    QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "fotaurl数据发送完成");
                    int[] ints = ConvertUtils.bytes2Ints(ConvertUtils.strToAscii(encryptionKey));

                    values = CommandBuilder.buildKeyCommand(114, 1, ints);
                } else {
                    sendUrlChunk(1);
                    return;
                }
                break;
            // Acknowledgement of the key ends the setup sequence with state 32 on success, or
            // state 31 and code 1243 on failure.
            case 115:
                // 设置加密密钥的回复命令
                if (value[2] != 0x01) {
                    QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "加密密钥设置失败");
                    changeMeasureState(31);
                    dataSender.onUserIndex(1243);
                    return;
                }
                changeMeasureState(32);
                QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "加密密钥设置成功");
                QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "WIFI服务器配置完成");
                return;
            // 配网结果--0x74
            case 116:
                // Byte 2 equal to 1 means the scale reports a successful network setup; any other
                // value reports code 1240 and ends the setup.
                if (value[2] != 0x01) {
                    changeMeasureState(21);
                    QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "秤端配网失败");
                    dataSender.onUserIndex(1240);
                    return;
                }
                QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "秤端配网成功");
                changeMeasureState(22);
                // Command 117 is sent at once, onReadyReadWeight is called, and command 118 is
                // sent by the trailing onRawData, so the two commands go out in that order.
                values = CommandBuilder.buildCommand(117, 1, new int[0]);
                dataSender.onRawData(values);
                dataSender.onReadyReadWeight();
                values = CommandBuilder.buildCommand(118, 1, new int[0]);
                break;
            // WIFI状态
            case 119:
                // Only a byte-2 value of 1 counts as connected; the same test is passed on through
                // onWspBowLocation.
                if (value[2] != 0x01) {
                    QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "秤端与wifi未连接");
                } else {
                    QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "秤端与wifi已连接");
                }
                dataSender.onWspBowLocation(value[2] == 0x01);
                return;
            default:
                return;
        }
        // Sends the command built by whichever case broke out of the switch.
        dataSender.onRawData(values);
    }

    /**
     * wifi名称 Base64 后转为 ascii，wifi密码、服务器地址和OTA地址转为 ascii，
     * 按16字节拆包后依次发送
     */
    @Override
    public boolean sendWIFIInfo(WSPWiFIInfo wifiBean) {
        // The inputs are checked in order (name, password length, server URL, OTA URL, key), and
        // the first failure sets its own state code and returns false without sending anything.
        String wifiName = wifiBean.getWifiName();
        String wifiPassword = wifiBean.getWifiPassword();
        String severUrl = wifiBean.getServerUrl();
        String fotaUrl = wifiBean.getFotaUrl();
        String encryptionKey = wifiBean.getEncryptionKey();
        // The password is logged only as asterisks, or as empty when none is given.
        QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "设置的wifi名称为：" + wifiName + "，密码为：" + (TextUtils.isEmpty(wifiPassword) ? "" : "******") + ",serverUrl:" + severUrl + ",fotaUrl:" + fotaUrl);
        // Only a null name is rejected here; an empty name passes and yields an empty Base64
        // string.
        if (wifiName == null) {
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "WIFI名称为空，不能设置");
            changeMeasureState(201);
            return false;
        }
        // wifi名称和密码都转为ascii然后转为十六进制
        byte[] passwordBytes;
        // An empty or null password becomes a zero-length array, which later produces an empty
        // chunk list instead of a null one.
        if (TextUtils.isEmpty(wifiPassword)) {
            passwordBytes = new byte[]{};
        } else {
            passwordBytes = ConvertUtils.strToAscii(wifiPassword);
        }
        // The name bytes are Base64-encoded without line breaks. A 10-byte name gives ceil(10/3)*4
        // = 16 characters, so it fits in one 16-byte chunk.
        String base64 = Base64.encodeToString(wifiName.getBytes(), Base64.NO_WRAP);
        byte[] byteAscll = ConvertUtils.strToAscii(base64);
        // The 32 limit applies to the characters of the original name, not to its Base64 form,
        // which can be longer.
        if (wifiBean.getWifiName().length() > 32) {
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "WIFI名称超过32位");
            changeMeasureState(201);
            return false;
        } else if (passwordBytes.length > 64) {
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "WIFI密钥超过64位");
            changeMeasureState(202);
            return false;
        } else if (TextUtils.isEmpty(severUrl)) {
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "WIFI配置服务器地址为空");
            changeMeasureState(26);
            return false;
        } else if (TextUtils.isEmpty(fotaUrl)) {
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "WIFI配置OTA地址为空");
            changeMeasureState(28);
            return false;
        } else if (TextUtils.isEmpty(encryptionKey)) {
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "WIFI配置加密密钥为空");
            changeMeasureState(29);
            return false;
        } else {
            // Each value is cut into pieces with splitArray(…, 16, 16); the number of pieces is
            // what commands 96, 100, 104 and 110 announce.
            ArrayList<byte[]> bytesArrayName = ConvertUtils.splitArray(byteAscll
                    , 16, 16);
            ArrayList<byte[]> bytesArrayPass = new ArrayList<>();
            // The password list stays empty when there is no password; the 101 and 103 replies
            // handle that case.
            if (passwordBytes.length > 0) {
                bytesArrayPass = ConvertUtils.splitArray(passwordBytes
                        , 16, 16);
            }
            wifiNameChunks = bytesArrayName;
            wifiPasswordChunks = bytesArrayPass;
            this.encryptionKey = encryptionKey;
            byte[] severUrlBytesAscll = ConvertUtils.strToAscii(severUrl);
            byte[] fotaUrlBytesAscll = ConvertUtils.strToAscii(fotaUrl);
            ArrayList<byte[]> severUrlAscii = ConvertUtils.splitArray(severUrlBytesAscll
                    , 16, 16);
            ArrayList<byte[]> fotaUrlAscii = ConvertUtils.splitArray(fotaUrlBytesAscll
                    , 16, 16);
            serverUrlChunks = severUrlAscii;
            fotaUrlChunks = fotaUrlAscii;
            // Each new setup attempt starts with a full retry budget.
            retryCount = 3;
            // The URL index restarts so a new attempt does not continue from an earlier one.
            configChunkIndex = 0;
            // 发送启动wifi配网的命令
            changeMeasureState(20);
            // The first start command goes out through the handler, so this method returns true
            // before the scale has replied.
            mHandler.post(wifiRetryRunnable);
        }
        return true;
    }

    /**
     * Sends command 96 with the number of name chunks and reschedules itself every 500 ms until
     * reply 97 removes it. Sends at 0, 500 and 1000 ms use up the budget of 3, and the run at 1500
     * ms reports 1242 and state 21.
     */
    private Runnable wifiRetryRunnable = new Runnable() {
        @Override
        public void run() {
            // 已经发送了三次, 还没有进行回复
            if (retryCount <= 0) {
                QNLogUtils.error("WspDoubleDecoderImpl", "已经发送了三次启动wifi配网的命令了");
                dataSender.onUserIndex(1242);
                changeMeasureState(21);
                return;
            }
            // Each attempt restarts the name chunks from the first one.
            wifiChunkIndex = 0;
            byte[] bytes = CommandBuilder.buildCommand(96, wifiNameChunks.size(), new int[0]);
            dataSender.onRawData(bytes);
            retryCount--;
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "发送开启wifi配网命令");
            mHandler.postDelayed(wifiRetryRunnable, 500);
        }
    };

    /**
     * 分包发送wifi名称或密码
     */
    private void sendWifiChunk(boolean isChangeName) {
        // The boolean selects command 98 with the name chunks, or command 102 with the password
        // chunks; both share wifiChunkIndex.
        int command;
        byte[] values;
        ArrayList<byte[]> wifiChunks;
        if (isChangeName) {
            command = 98;
            wifiChunks = wifiNameChunks;
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "发送设置wifi名称命令");
        } else {
            command = 102;
            wifiChunks = wifiPasswordChunks;
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "发送设置wifi密码命令");
        }

        if (wifiChunks == null) {
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "构建WIFI配网命令数据异常");
            return;
        }
        // An empty list still sends one command with no data and advances the index, which lets
        // the 103 reply see that the password step is done.
        if (wifiChunks.isEmpty()) {
            wifiChunkIndex += 1;
            values = CommandBuilder.buildCommand(command, wifiChunkIndex, new int[0]);
        } else {
            // Stops at the end of the list without sending, so an extra reply cannot read past the
            // last chunk.
            if (wifiChunkIndex > wifiChunks.size() - 1) {
                QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "构建WIFI配网命令条数异常");
                return;
            }
            byte[] wifiChunk = wifiChunks.get(wifiChunkIndex);
            // 字节数组转为整数数组
            int[] ints = ConvertUtils.bytes2Ints(wifiChunk);
            // The index is raised before the command is built, so the first chunk goes out
            // numbered 1, the second numbered 2, and so on.
            wifiChunkIndex += 1;
            values = CommandBuilder.buildCommand(command, wifiChunkIndex, ints);
        }
        dataSender.onRawData(values);
    }

    /**
     * Type 0 sends the next server URL chunk with command 106; any other type sends the next OTA
     * URL chunk with command 112. Both use configChunkIndex.
     */
    private void sendUrlChunk(int type) {
        ArrayList<byte[]> chunks;
        int command;
        if (type == 0) {
            command = 106;
            chunks = serverUrlChunks;
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "发送设置server URL命令");
        } else {
            command = 112;
            chunks = fotaUrlChunks;
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "发送设置fota lUrl命令");
        }
        byte[] values;

        // Unlike the Wi-Fi chunks, an empty URL list sends nothing; sendWIFIInfo rejects empty
        // URLs before any list is built.
        if (chunks == null || chunks.isEmpty()) {
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "构建配置服务器命令数据异常");
            return;
        }
        if (configChunkIndex > chunks.size() - 1) {
            QNLogUtils.logAndWrite("WspDoubleDecoderImpl", "构建配置服务器命令条数异常");
            return;
        }
        byte[] urlChunk = chunks.get(configChunkIndex);
        // 字节数组转为整数数组
        int[] ints = ConvertUtils.bytes2Ints(urlChunk);
        // As with Wi-Fi chunks, the number sent is the 1-based position of the chunk; the 107 and
        // 113 replies compare the index with the list size to detect the end.
        configChunkIndex += 1;
        values = CommandBuilder.buildCommand(command, configChunkIndex, ints);
        dataSender.onRawData(values);
    }

    /**
     * Copies the profile fields into a new BleUser so each record can take its own user index
     * without changing mUser. The user index and sync flag are not copied.
     */
    private BleUser copyUser() {
        BleUser user = new BleUser();
        user.setAthleteType(mUser.getAthleteType());
        user.setBirthday(mUser.getBirthday());
        user.setHeight(mUser.getHeight());
        user.setGender(mUser.getGender());
        user.setUserId(mUser.getUserId());
        user.setClothesWeight(mUser.getClothesWeight());
        user.setAlgorithm(mUser.getAlgorithm());
        return user;
    }

    /**
     * Writes all decoded composition values into the given record; the value passed as fat comes
     * from bytes 2 to 3 of the joined frame.
     */
    private void fillMeasureData(BleScaleData measuredData, Date date, int bmr, double muscle, double muscleMass,
                                 double lbm, double water, int resistance50,
                                 int resistance500, double fat, double bone, int visfat, double subfat,
                                 double protein, int bodyAge, int heartRate,
                                 double score, int bodyShape, double heartIndex, int algorithm) {
        measuredData.setBodyfat(fat);
        measuredData.setMeasureTime(date);
        measuredData.setBmr(bmr);
        measuredData.setMuscle(muscle);
        measuredData.setMuscleMass(muscleMass);
        measuredData.setLbm(lbm);
        measuredData.setWater(water);
        measuredData.setTrueResistance50(resistance50);
        measuredData.setTrueResistance500(resistance500);
        // True resistances always keep the decoded values, but the reported resistances are set to
        // 0 when fat is 0. For example, fat 0 with resistance 500 stores true 500 and reported 0.
        measuredData.setResistance50(fat == 0d ? 0 : resistance50);
        measuredData.setResistance500(fat == 0d ? 0 : resistance500);
        measuredData.setBone(bone);
        measuredData.setVisfat(visfat);
        measuredData.setSubfat(subfat);
        measuredData.setProtein(protein);
        measuredData.setBodyAge(bodyAge);
        measuredData.setHeartRate(heartRate);
        measuredData.setScore(score);
        measuredData.setBodyShape(bodyShape);
        measuredData.setHeartIndex(heartIndex);
        measuredData.setMethod(algorithm);
    }
}
