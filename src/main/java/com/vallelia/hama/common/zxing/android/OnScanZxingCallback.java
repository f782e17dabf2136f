/*
 * Implemented by the scanning screen: it gives the decode code its views, handler and camera, and
 * receives drawing requests and decode results. CaptureActivityHandler calls drawViewfinder when a
 * scan starts and handleDecode once for each successful scan.
 */
package com.vallelia.hama.common.zxing.android;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.vallelia.hama.common.zxing.camera.CameraManager;
import com.vallelia.hama.customview.ViewfinderView;

/**
 * The screen that hosts the QR scanner.
 */
public interface OnScanZxingCallback {
    ViewfinderView getViewfinderView();

    Handler getHandler();

    CameraManager getCameraManager();

    void drawViewfinder();

    void scanResult(Object obj);

    /**
     * A code was read: its text, a picture of the frame it was read from and that picture's size
     * against the frame.
     */
    void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    void productQuery(String type);
}
