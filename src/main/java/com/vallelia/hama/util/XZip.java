package com.vallelia.hama.util;

import com.id.app.comm.lib.utils.ZipUtils;

/**
 * Zips a folder (the log and feedback folders before they are mailed): the common library's
 * ZipUtils under the name the app uses.
 */
public class XZip extends ZipUtils {
}
