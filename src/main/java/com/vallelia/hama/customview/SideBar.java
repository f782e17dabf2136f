/*
 * Draws the section names in equal horizontal bands from top to bottom and maps touches to the
 * same bands. The touched field links the two: onTouchEvent sets it, tells the listener only when
 * the band changes, and resets it to -1 on release, while onDraw colours that band as selected.
 */
package com.vallelia.hama.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallelia.hama.R;

/**
 * Vertical index of section names (such as initial letters). Touching or sliding over it tells
 * the listener the section under the finger, once per change.
 */
public class SideBar extends View {

    /**
     * Never null, because setSideBarSessions swaps null for an empty array. With no sections the
     * view draws nothing and refuses touches.
     */
    private String[] sessions = new String[0];
    private int touched = -1;
    private OnTouchingSessionChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSideBarSessions(String[] sessions) {
        this.sessions = sessions == null ? new String[0] : sessions;
        invalidate();
    }

    public void setOnTouchingSessionChangedListener(OnTouchingSessionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sessions.length == 0) {
            return;
        }
        float itemHeight = (float) getHeight() / sessions.length;
        for (int i = 0; i < sessions.length; i++) {
            paint.setColor(getResources().getColor(i == touched ? R.color.tab_selected : R.color.tab_normal));
            // The baseline is the band middle plus half the text size, which roughly centres the
            // glyph. With 20 px bands and 11 px text, section 2 draws at 40 + 10 + 5.5 = 55.5.
            canvas.drawText(sessions[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 + paint.getTextSize() / 2, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sessions.length == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = -1;
        } else {
            // Finger height is measured in bands and clamped, so sliding above or below the view
            // still picks the first or last section. Height 260 with 26 sections and y 105 gives
            // 10.5, truncated to 10.
            int index = Math.max(0, Math.min(sessions.length - 1, (int) (event.getY() / getHeight() * sessions.length)));
            if (index != touched) {
                touched = index;
                if (listener != null) {
                    listener.onTouchingSessionChanged(sessions[index]);
                }
            }
        }
        invalidate();
        return true;
    }

    public interface OnTouchingSessionChangedListener {
        void onTouchingSessionChanged(String session);
    }
}
