package com.bradalin.service;

/**
 * Rankings kept in the cloud. No member is called in this project.
 */
public interface ACRankingMgr {
}
