/*
 * Owns one android.hardware.Camera. openDriver opens it and binds it to a surface, and
 * startPreview and stopPreview switch the preview on and off. requestPreviewFrame arms a one-shot
 * callback that posts the next frame to a handler. The previewing flag guards these calls so
 * repeating one is harmless, and frames are requested only while previewing; all methods
 * synchronize on this instance. getFramingRect works out the on-screen scan square from the
 * display size and caches it.
 */
package com.vallelia.hama.common.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The phone camera for the QR scanner: opens it on the preview surface and hands single preview
 * frames (NV21, width and height as arg1 and arg2) to a handler.
 */
public class CameraManager {
    private final Context context;
    private Camera camera;
    /**
     * True from startPreview until stopPreview or closeDriver; requestPreviewFrame does nothing
     * while it is false.
     */
    private boolean previewing;
    /**
     * Computed on the first getFramingRect call and returned unchanged after that.
     */
    private Rect framingRect;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() with no argument returns the first back-facing camera, or null when
            // there is none, hence the null check.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
        }
        // Binds the surface on every call, even when the camera was already open.
        camera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Releasing the camera also ends its preview, so the flag is reset along with it.
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Clears a pending one-shot callback so that no frame arrives after stopping.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // A one-shot callback fires for a single frame and has to be armed again for the next
            // one, which CaptureActivityHandler does after each failed decode.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    // The size is read from the camera parameters when the frame arrives; width
                    // goes into arg1 and height into arg2.
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /**
     * The square in the middle of the screen where the user holds the code (5/8 of the shorter
     * side), in screen pixels.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Example: a 1080 x 1920 screen gives side 1080 * 5 / 8 = 675, left (1080 - 675) / 2 =
            // 202 and top (1920 - 675) / 2 = 622.
            int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
