/*
 * Bottom-anchored dialog built on three NewWheelViews from dialog_wheelviews. Callers configure
 * each wheel through the getters, give each wheel a start offset, and register OnSelectClick.
 * Pressing set reports every wheel's 0-based index plus its offset. Both buttons then dismiss the
 * dialog.
 */
package com.vallelia.hama.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.vallelia.hama.R;
import com.vallelia.hama.customview.wheel.NewWheelView;

/**
 * Bottom dialog with up to three wheels (all hidden until the caller shows them) and cancel / set.
 * Set reports each wheel's current item plus its start offset, then closes the dialog.
 */
public class WheelViewDialog extends Dialog implements View.OnClickListener {

    private NewWheelView wv_1;
    private NewWheelView wv_2;
    private NewWheelView wv_3;
    /**
     * Added to wv_1's 0-based index when reporting. For example, with an offset of 1, the first
     * item (index 0) is reported as 1. It stays 0 unless set.
     */
    private int startOffset1;
    private int startOffset2;
    private int startOffset3;
    private OnSelectClick onSelectClick;

    public WheelViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_wheelviews);
        Window window = getWindow();
        // The window spans the screen width and wraps the wheels' height, pinned to the bottom
        // edge.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        wv_1 = (NewWheelView) findViewById(R.id.wv_1);
        wv_2 = (NewWheelView) findViewById(R.id.wv_2);
        wv_3 = (NewWheelView) findViewById(R.id.wv_3);
        findViewById(R.id.cancle).setOnClickListener(this);
        findViewById(R.id.set).setOnClickListener(this);
    }

    public NewWheelView getWv_1() {
        return wv_1;
    }

    public NewWheelView getWv_2() {
        return wv_2;
    }

    public NewWheelView getWv_3() {
        return wv_3;
    }

    public void setStartOffset1(int startOffset1) {
        this.startOffset1 = startOffset1;
    }

    public void setStartOffset2(int startOffset2) {
        this.startOffset2 = startOffset2;
    }

    public void setStartOffset3(int startOffset3) {
        this.startOffset3 = startOffset3;
    }

    public void setOnSelectClick(OnSelectClick onSelectClick) {
        this.onSelectClick = onSelectClick;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.set && onSelectClick != null) {
            // Only the set button reports. The offsets turn indexes into values, so a wheel at
            // index 4 with start offset 2000 reports 2004.
            onSelectClick.onSelect(wv_1.getCurrentItem() + startOffset1, wv_2.getCurrentItem() + startOffset2,
                    wv_3.getCurrentItem() + startOffset3);
        }
        // Runs for both buttons, and also when set has no listener, so cancel only closes the
        // dialog.
        dismiss();
    }

    public interface OnSelectClick {
        void onSelect(int value1, int value2, int value3);
    }
}
