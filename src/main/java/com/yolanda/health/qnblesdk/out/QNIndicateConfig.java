package com.yolanda.health.qnblesdk.out;

/**
 * Which indicators a WSP bow scale shows for the user. The indicator layout is not in this copy of
 * the SDK.
 */
public class QNIndicateConfig {
}
