package com.bradalin.service;

/**
 * Push notifications. No member is called in this project.
 */
public interface ACPushMgr {
}
