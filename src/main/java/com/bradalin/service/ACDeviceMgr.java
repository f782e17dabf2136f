package com.bradalin.service;

/**
 * The devices bound to the user. No member is called in this project.
 */
public interface ACDeviceMgr {
}
