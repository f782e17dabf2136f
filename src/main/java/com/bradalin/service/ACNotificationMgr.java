package com.bradalin.service;

/**
 * Push notifications (replaced by ACPushMgr). No member is called in this project.
 */
public interface ACNotificationMgr {
}
