package com.bradalin.service;

/**
 * The user's data kept in cloud classes. No member is called in this project.
 */
public interface ACClassDataMgr {
}
