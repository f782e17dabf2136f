/*
 * Bridges scan broadcasts to the discovery listener: onReceive runs on the thread the broadcast is
 * delivered on, and every listener call is posted to the given Handler, so the listener runs on
 * that handler's looper thread. Start, stop and failure are passed on as they are, while a device
 * appearance is first turned into a QNBleDevice. stopScan uses the context given to the
 * constructor, not the one passed to onReceive.
 */
package com.yolanda.health.qnblesdk.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dravanex.qnble.scanner.BleScanService;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;

/**
 * Turns the scan broadcasts into discovery listener calls on the handler's thread. A seen device
 * comes as the Bluetooth device, its signal strength and its advert bytes; only adverts that
 * QNBleDevice takes for a scale are passed on.
 */
public class DiscoveryReceiver extends BroadcastReceiver {
    /**
     * Final, so a receiver stays tied to one listener and one handler; the listener is never
     * null-checked, so a null one throws inside the posted Runnable.
     */
    private final QNBleDeviceDiscoveryListener listener;
    private final Handler handler;
    private final Context context;

    public DiscoveryReceiver(QNBleDeviceDiscoveryListener listener, Handler handler, Context context) {
        this.listener = listener;
        this.handler = handler;
        this.context = context;
    }

    public void stopScan() {
        BleScanService.stopScan(context);
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "action_device_appear":
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra("extra_device");
                byte[] scanRecord = intent.getByteArrayExtra("extra_scan_record");
                // Either extra missing drops the event, so buildFromScanRecord never gets a null
                // device or advert.
                if (bluetoothDevice == null || scanRecord == null) {
                    return;
                }
                // A missing rssi extra becomes 0.
                final QNBleDevice device = new QNBleDevice().buildFromScanRecord(bluetoothDevice,
                        intent.getIntExtra("extra_rssi", 0), scanRecord);
                // Null means the advert was not taken for a scale, and no callback is posted.
                if (device != null) {
                    // The device is built here on the receiving thread and kept in a final local
                    // so the Runnable can capture it; only the callback moves to the handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDeviceDiscover(device);
                        }
                    });
                }
                break;
            case "action_start_scan":
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStartScan();
                    }
                });
                break;
            case "action_stop_scan":
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStopScan();
                    }
                });
                break;
            case "action_scan_fail":
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The code is read from the intent inside the Runnable, on the handler's
                        // thread, which is why intent is final; a missing code gives 0.
                        listener.onScanFail(intent.getIntExtra("extra_scan_fail_code", 0));
                    }
                });
                break;
            default:
                break;
        }
    }
}
