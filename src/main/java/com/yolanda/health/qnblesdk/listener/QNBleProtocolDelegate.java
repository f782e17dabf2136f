package com.yolanda.health.qnblesdk.listener;

/**
 * The app's own BLE link for QNBleProtocolHandler. Its calls are not in this copy of the SDK.
 */
public interface QNBleProtocolDelegate {
}
