package com.bradalin.service;

/**
 * Timer tasks (replaced by ACDeviceTimerMgr and ACUserTimerMgr). No member is called in this project.
 */
public interface ACTimerMgr {
}
