package com.bradalin.service;

import com.vallelia.hama.common.bean.ACObject;

/**
 * Conditions of a device-data history query (for example a time range or a limit), sent as they
 * are put.
 */
public class QueryOption extends ACObject {
}
