/*
 * Defines the commands sent with the ACTION_SEND_WSP_CMD action. EXTRA_WSP_CMD_TYPE names the
 * extra that holds the integer command code, and most codes sit beside a string extra key with a
 * matching name.
 */
package com.dravanex.scale.constant;

/**
 * wsp 的命令集合
 */
public interface WspCmdConst {

    /**
     * 发送 wsp 命令
     */
    String ACTION_SEND_WSP_CMD = "action_send_wsp_cmd";

    /**
     * wsp 命令本体
     */
    String EXTRA_WSP_CMD_TYPE = "extra_wsp_cmd_type";

    //-------------------------wsp 的命令字段组----------------------//

    /**
     * 校正时间
     */
    String EXTRA_TYPE_SYNC_TIME = "extra_type_sync_time";

    /**
     * Codes start at 800 but are neither contiguous nor in declaration order: no constant here
     * takes 803–807, 811 or 812, and 815 is declared last. A new code must avoid every value
     * already listed.
     */
    int CMD_TYPE_SYNC_TIME = 800;

    /**
     * 请求注册新用户
     */
    String EXTRA_TYPE_USER_REGISTER = "extra_type_user_register";

    int CMD_TYPE_USER_REGISTER = 801;

    /**
     * 回复用户访问确认
     */
    String EXTRA_TYPE_USER_VISIT = "extra_type_user_visit";

    int CMD_TYPE_USER_VISIT = 802;

    /**
     * 删除用户
     */
    String EXTRA_TYPE_USER_DELETE = "extra_type_user_delete";

    int CMD_TYPE_USER_DELETE = 808;

    /**
     * 读取支持的查询命令
     */
    int CMD_TYPE_WEIGHT_SUPPORT_READ = 809;

    /**
     * 读取支持的身体数据
     */
    int CMD_TYPE_BODY_SUPPORT_READ = 810;

    /**
     * 列表删除用户
     */
    String EXTRA_TYPE_USER_LIST_DELETE = "extra_type_user_list_delete";

    int CMD_TYPE_USER_LIST_DELETE = 813;

    /**
     * 内网用户信息修改
     */
    String EXTRA_TYPE_USER_INFO_MODIFY = "extra_type_user_info_modify";

    int CMD_TYPE_USER_INFO_MODIFY = 814;

    /**
     * 用户自定义数据列表删除
     */
    String EXTRA_TYPE_USER_DEFINED_LIST_DELETE = "EXTRA_TYPE_USER_DEFINED_LIST_DELETE";

    int CMD_TYPE_USER_DEFINED_LIST_DELETE = 816;

    /**
     * 通知延迟断开
     */
    int CMD_TYPE_NOTIFY_DELAY_DISCONNECT = 817;

    /**
     * 更新上一次称量记录（功能码）
     */
    String EXTRA_TYPE_UPDATE_MEASURE_RECORD = "EXTRA_TYPE_UPDATE_MEASURE_RECORD";

    int CMD_TYPE_UPDATE_MEASURE_RECORD = 818;

    /**
     * 开始OTA升级请求
     */
    String EXTRA_TYPE_START_OTA_VERSION = "EXTRA_TYPE_START_OTA_VERSION";
    /**
     * The two OTA extra keys share the single code 819.
     */
    String EXTRA_TYPE_START_OTA_OTHER = "EXTRA_TYPE_START_OTA_OTHER";

    int CMD_TYPE_START_OTA = 819;

    /**
     * WiFi 连接状态
     */
    int CMD_TYPE_WIFI_CONNECT_STATUS = 815;

}
