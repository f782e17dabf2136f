package com.vallelia.hama.common.bean;

/**
 * A firmware upgrade record (only held by FirmwareUpdatePresenter so far).
 */
public class UpgradeFirmwareBean {
}
