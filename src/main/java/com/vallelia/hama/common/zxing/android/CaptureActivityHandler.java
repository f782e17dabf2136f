/*
 * Drives a decode loop on the main thread: each DECODE message carries one preview frame from
 * CameraManager, which the MultiFormatReader decodes after the constructor has set it up once. A
 * frame without a code asks the camera for the next frame. A readable frame moves the state to
 * SUCCESS and passes the result and a thumbnail to the callback, and no further frame is requested
 * until restartPreviewAndDecode is called. quitSynchronously sets DONE, so any frames still queued
 * are ignored.
 */
package com.vallelia.hama.common.zxing.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.vallelia.hama.common.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs the scan: asks the camera for a preview frame, decodes it with zxing and either hands the
 * code (with a picture of the frame) to the screen or asks for the next frame.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * A preview frame: obj the NV21 bytes, arg1 and arg2 its width and height.
     */
    public static final int DECODE = 1;

    /**
     * PREVIEW accepts frames, SUCCESS waits for restartPreviewAndDecode, and DONE ignores
     * everything; nothing in this class leaves DONE.
     */
    private enum State {PREVIEW, SUCCESS, DONE}

    private final OnScanZxingCallback callback;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private State state;

    public CaptureActivityHandler(Activity activity, OnScanZxingCallback callback, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        // Bound to the main looper, so decoding and every state change run on the UI thread.
        super(Looper.getMainLooper());
        this.callback = callback;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // A null or empty format list falls back to QR codes only; because it is put after putAll,
        // a given list replaces any POSSIBLE_FORMATS from baseHints.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.of(BarcodeFormat.QR_CODE) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        // Starting in SUCCESS is what lets the restartPreviewAndDecode call below switch to
        // PREVIEW and request the first frame.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // Frames that arrive after a success or after quitSynchronously are dropped, so each scan
        // delivers only one result.
        if (message.what != DECODE || state != State.PREVIEW) {
            return;
        }
        int width = message.arg1;
        int height = message.arg2;
        // The crop is the whole frame, so the full preview is searched, with no horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource((byte[]) message.obj, width, height,
                0, 0, width, height, false);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Clears the reader's state between frames, whether decoding succeeded or threw.
            reader.reset();
        }
        if (result == null) {
            // One-shot loop: each failed frame asks for exactly one more.
            cameraManager.requestPreviewFrame(this, DECODE);
            return;
        }
        state = State.SUCCESS;
        int[] pixels = source.renderThumbnail();
        int thumbWidth = source.getThumbnailWidth();
        Bitmap barcode = Bitmap.createBitmap(pixels, 0, thumbWidth, thumbWidth, source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        // The scale is thumbnail width over frame width; for example, a 320-pixel thumbnail of a
        // 640-pixel frame gives 0.5.
        callback.handleDecode(result, barcode, (float) thumbWidth / width);
    }

    /**
     * Scans again after a code was handled (or at the start).
     */
    public void restartPreviewAndDecode() {
        // Acts only after a success or at construction, so calling it during a running scan or
        // after quitSynchronously does nothing.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(this, DECODE);
            callback.drawViewfinder();
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        // Setting DONE first means a frame already delivered but not yet handled is ignored, and
        // removeMessages discards any that are still queued.
        removeMessages(DECODE);
    }
}
