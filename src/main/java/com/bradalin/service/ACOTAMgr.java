package com.bradalin.service;

/**
 * Device firmware updates. No member is called in this project.
 */
public interface ACOTAMgr {
}
