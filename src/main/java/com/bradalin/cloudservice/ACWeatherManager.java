/*
 * Empty implementation of ACWeatherMgr that adds no members of its own.
 */
package com.bradalin.cloudservice;

import com.bradalin.service.ACWeatherMgr;

class ACWeatherManager implements ACWeatherMgr {
}
