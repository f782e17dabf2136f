/*
 * onDraw gets the framing rectangle and paints four mask bands around it and eight corner bars.
 * While scaning is set, it also paints a laser bar, moves it, and schedules the next redraw, so
 * the animation runs as long as scaning stays true. setCameraManager supplies the rectangle, and
 * setScaning or drawViewfinder trigger a redraw.
 */
package com.vallelia.hama.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.vallelia.hama.R;
import com.vallelia.hama.common.zxing.camera.CameraManager;

/**
 * Scanner overlay over the camera preview: darkens everything outside the camera's framing
 * rectangle, draws its corners, and while scanning a line that sweeps down through it.
 */
public class ViewfinderView extends View {

    private static final long FRAME_DELAY = 20L;

    private CameraManager cameraManager;
    private boolean scaning;
    /**
     * Kept across frames; onDraw both reads and advances it, so each draw moves the laser.
     */
    private int laserY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw, so getFrame creates no new Rect per frame.
     */
    private final Rect fallbackFrame = new Rect();

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setScaning(boolean scaning) {
        this.scaning = scaning;
        invalidate();
    }

    public void drawViewfinder() {
        invalidate();
    }

    /**
     * The camera's framing rectangle, or a centred square of 3/5 of the width before the camera
     * is open.
     */
    private Rect getFrame() {
        Rect frame = cameraManager != null ? cameraManager.getFramingRect() : null;
        if (frame == null) {
            int size = getWidth() * 3 / 5;
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            fallbackFrame.set(left, top, left + size, top + size);
            frame = fallbackFrame;
        }
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFrame();
        int width = getWidth();
        int height = getHeight();
        paint.setColor(getResources().getColor(R.color.viewfinder_mask));
        // The top and bottom bands span the full width, and the side bands only the frame's
        // height, so no area is painted twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(getResources().getColor(R.color.viewfinder_frame));
        int corner = frame.width() / 10;
        // A 600 px wide frame gives corners 60 px long and 10 px thick; the thickness never drops
        // below 4 px.
        int thick = Math.max(4, corner / 6);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        if (scaning) {
            // Restarts at the top when the line reaches the bottom corner bars, or when the frame
            // has moved so the line lies outside it.
            if (laserY < frame.top || laserY >= frame.bottom - thick) {
                laserY = frame.top;
            }
            canvas.drawRect(frame.left + thick, laserY, frame.right - thick, laserY + thick / 2, paint);
            // Steps at least 2 px; a 600 px frame moves 6 px every 20 ms, about two seconds per
            // sweep.
            laserY += Math.max(2, frame.height() / 100);
            // Each frame schedules the next, so setScaning(false) ends the loop after at most one
            // more draw. Only the frame area is redrawn.
            postInvalidateDelayed(FRAME_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
