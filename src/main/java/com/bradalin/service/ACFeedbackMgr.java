package com.bradalin.service;

/**
 * User feedback. No member is called in this project.
 */
public interface ACFeedbackMgr {
}
