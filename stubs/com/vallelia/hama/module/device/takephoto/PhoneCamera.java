// Stands in for the phone's camera (a device, not rebuilt here): each shot is a plain frame, grey
// with the time printed on it, written as a real JPEG file.
package com.vallelia.hama.module.device.takephoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhoneCamera {

    public static PhoneCamera open() {
        return new PhoneCamera();
    }

    /**
     * Takes one picture into file; false when it cannot be written.
     */
    public boolean takePicture(File file) {
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.GRAY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), 40, 240, paint);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            frame.recycle();
        }
    }

    /**
     * Empty, because open acquires no device, so nothing is held between open and release.
     */
    public void release() {
    }
}
