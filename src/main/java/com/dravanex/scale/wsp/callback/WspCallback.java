/*
 * Declares the events a WSP scale decoder reports on top of the base measurement callbacks. These
 * cover weight readiness and stable weight, the user visit, register and delete results, Wi-Fi
 * status, bow serial and location, raw bytes, user position, and three command events that carry
 * no data.
 */
package com.dravanex.scale.wsp.callback;

import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

public interface WspCallback extends MeasureCallback {

    /**
     * 稳定体重
     */
    void onStableWeight(double weight);

    /**
     * 是否准备好读取数据
     */
    void onReadyReadWeight();

    /**
     * 用户信息访问
     */
    void onUserVisit(UserVisitResult result);

    /**
     * 用户注册信息
     */
    void onUserRegister(UserRegisterResult result);

    /**
     * 删除用户信息
     */
    void onUserDelete(UserDeleteResult result);

    /**
     * 删除自定义用户信息
     */
    void onUserDefinedDelete(UserDefinedDeleteResult result);

    /**
     * 获取wifi连接状态
     */
    void onWifiConnectStatus(boolean isConnect);

    /**
     * 根据蓝牙address获取衣架sn地址
     */
    void onWspBowSn(String snAddress);

    /**
     * 获取wsp衣架当前状态
     *
     * @param status 0--检测到缩回衣架，1--检测到伸出衣架
     */
    void onWspBowLocation(boolean status);

    /**
     * Receives the bytes unparsed, and their length and layout are whatever the caller passes.
     */
    void onRawData(byte[] rawData);

    /**
     * 当前用户在同步用户列表中的position
     */
    void onUserIndex(int userPosition);

    /**
     * This method and the two that follow carry no arguments, so an implementer learns only that
     * the event occurred.
     */
    void onScaleDelayDisconnect();

    void onOtaStart();

    void onMeasureRecordUpdated();

}
