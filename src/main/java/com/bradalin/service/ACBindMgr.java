package com.bradalin.service;

/**
 * Binding devices to the user. No member is called in this project.
 */
public interface ACBindMgr {
}
