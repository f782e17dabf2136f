package com.dravanex.qnble.blemanage.profile;

import android.support.v4.app.JobIntentService;

/**
 * Base of the scale connection services: each one takes start and stop work through
 * JobIntentService.enqueueWork and hands it to its connection manager.
 */
public abstract class BleProfileService extends JobIntentService {
}
