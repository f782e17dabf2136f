/*
 * Gives each WSP scale command its own method, and every method routes through notSent, which
 * writes one log line naming the command and, for some, one of its arguments. Nothing reaches the
 * scale and no result or callback comes back, so callers must not wait on a reply. The
 * WspBleManager from the constructor is held for the sender's lifetime.
 */
package com.dravanex.scale.wsp.command;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.model.IndicateConfig;
import com.dravanex.scale.wsp.ble.WspBleManager;
import com.dravanex.scale.wsp.model.send.UserInfo;
import com.dravanex.scale.wsp.model.send.VisitUser;

import java.util.ArrayList;
import java.util.Date;

/**
 * Writes the WSP commands to the scale. Plain stand-in: the GATT writes and the byte layout of
 * these commands are not in this copy of the SDK, so each command is only logged.
 */
public class WspCommandSender {
    private static final String TAG = "WspCommandSender";
    private final WspBleManager bleManager;

    public WspCommandSender(WspBleManager bleManager) {
        this.bleManager = bleManager;
    }

    /**
     * Every command funnels through here, so this is the one place that decides what happens to a
     * command; the fixed tag and prefix let all of them be picked out of the log.
     */
    private void notSent(String command) {
        QNLogUtils.logAndWrite(TAG, "not sent (no GATT link in this build): " + command);
    }

    public void registerUser(int userKey) {
        notSent("registerUser");
    }

    public void visitUser(int userIndex, int userKey) {
        notSent("visitUser " + userIndex);
    }

    public void deleteUser(int userIndex, int userKey) {
        notSent("deleteUser " + userIndex);
    }

    /**
     * users.size() is read for the log line, so a null list throws NullPointerException;
     * userDefinedDelete behaves the same.
     */
    public void deleteUsers(ArrayList<VisitUser> users) {
        notSent("deleteUsers " + users.size());
    }

    public void userDefinedDelete(ArrayList<VisitUser> users) {
        notSent("userDefinedDelete " + users.size());
    }

    /**
     * The date is logged through its toString in the default time zone; a null date logs as
     * "null".
     */
    public void syncTime(Date date) {
        notSent("syncTime " + date);
    }

    public void readWeightFeature() {
        notSent("readWeightFeature");
    }

    public void readBodyComposition() {
        notSent("readBodyComposition");
    }

    public void readSn() {
        notSent("readSn");
    }

    public void modifyUserInfo(UserInfo userInfo) {
        // getUserIndex is called for the log line, so a null UserInfo throws NullPointerException.
        notSent("modifyUserInfo " + userInfo.getUserIndex());
    }

    public void sendUnit(int unit) {
        notSent("sendUnit " + unit);
    }

    public void sendRawData(byte[] data) {
        // The whole payload goes into the log as hex through QNLogUtils.byte2hex, however long it
        // is.
        notSent("raw " + QNLogUtils.byte2hex(data));
    }

    public void sendDelayDisconnect() {
        notSent("sendDelayDisconnect");
    }

    public void getWspBowVersion() {
        notSent("getWspBowVersion");
    }

    public void startOta() {
        notSent("startOta");
    }

    public void startOtaWithParams(int version, long other) {
        notSent("startOtaWithParams " + version);
    }

    public void confirmOtaStart() {
        notSent("confirmOtaStart");
    }

    public void updateMeasureRecord(int userIndex, double weight) {
        // Only the user index is logged; the weight does not appear in the line.
        notSent("updateMeasureRecord " + userIndex);
    }

    public void sendBowUserId(int userIndex, int length, String userId) {
        notSent("sendBowUserId " + userIndex);
    }

    public void sendIndicateConfig(int type, IndicateConfig config) {
        notSent("sendIndicateConfig");
    }

    public void sendLocation(String longitude, String latitude) {
        notSent("sendLocation");
    }
}
