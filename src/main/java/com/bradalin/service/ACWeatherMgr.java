package com.bradalin.service;

/**
 * Weather data. No member is called in this project.
 */
public interface ACWeatherMgr {
}
