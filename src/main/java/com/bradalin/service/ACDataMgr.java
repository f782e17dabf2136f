package com.bradalin.service;

/**
 * Custom data kept in the cloud. No member is called in this project.
 */
public interface ACDataMgr {
}
