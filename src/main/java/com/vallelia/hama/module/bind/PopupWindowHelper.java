/*
 * Manages two popups, a tips popup and a highlight popup, each created once and then reused. The
 * matching init method must run first: it inflates the layout, measures it, and stores its width
 * and height. The show methods return silently if their popup was never initialised, and use the
 * stored sizes to place it. The tips popup is shown with its right edge at the given x. The
 * highlight popup is centred on the given point. Tapping either popup dismisses it, which fires
 * the listener passed to init.
 */
package com.vallelia.hama.module.bind;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.hama.R;

public class PopupWindowHelper {


    private PopupWindow mTipsPop;
    private PopupWindow mHighLightPop;
    /**
     * These sizes are set by the init methods and are 0 until then; the show methods offset by
     * them.
     */
    int tipWidth;
    int tipHeigh;
    int hLwidth;
    int hLheigh;

    public void showAtLocationTipsPop(View parent, int offsetX, int offsetY) {
        if (mTipsPop == null) {
            return;
        }
        if (parent == null) {
            return;
        }
        // The window is shifted left by its width so its right edge lands at offsetX. For example,
        // width 200 and offsetX 500 give a left edge at 300.
        mTipsPop.showAtLocation(parent, Gravity.NO_GRAVITY, offsetX - tipWidth, offsetY);

    }

    /**
     * Returns true if either popup is currently on screen.
     */
    public boolean isShowPop() {
        if (mHighLightPop != null && mHighLightPop.isShowing()) {
            return true;
        }
        if (mTipsPop != null && mTipsPop.isShowing()) {
            return true;
        }
        return false;
    }

    public void dismissTipsPop() {
        dismiss(mTipsPop);
    }

    public void dismissHighLightPop() {
        dismiss(mHighLightPop);
    }

    public void dismiss(PopupWindow pw) {
        if (pw != null) {
            pw.dismiss();
        }

    }

    public void showAtLocationHighLightPop(View parent, int offsetX, int offsetY) {
        if (mHighLightPop == null) {
            return;
        }
        if (parent == null) {
            return;
        }
        // Centres the window on the point. For example, a 100×60 window at (400,300) is placed at
        // (350,270).
        mHighLightPop.showAtLocation(parent, Gravity.NO_GRAVITY, offsetX - hLwidth / 2, offsetY - hLheigh / 2);

    }


    public void initTipsPop(Activity context, PopupWindow.OnDismissListener listener) {

        // A second call returns early, keeping the first listener and the first measured size.
        if (mTipsPop != null) {

            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View tipsView = inflater.inflate(R.layout.popuwindow_tips, null, false);
        TextView textView = tipsView.findViewById(R.id.textView);
        final Point screenMetrics = ScreenUtil.getScreenMetrics(context);
        // Caps the text at three quarters of the screen width, for example 810 on a 1080-wide
        // screen, so the text wraps before it is measured.
        final int maxWidth = screenMetrics.x * 3 / 4;
        textView.setMaxWidth(maxWidth);

        // Measuring with AT_MOST 1000 in both directions gives the content size, at most 1000 each
        // way; the window is then created at exactly that size.
        tipsView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        tipWidth = tipsView.getMeasuredWidth();
        tipHeigh = tipsView.getMeasuredHeight();
        mTipsPop = new PopupWindow(tipsView, tipWidth, tipHeigh, true);
        mTipsPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTipsPop.setOutsideTouchable(true);
        mTipsPop.setTouchable(true);
        mTipsPop.setOnDismissListener(listener);

        // A tap on the content closes the popup, which triggers the dismiss listener.
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipsPop.dismiss();
            }
        });


    }

    public void initHighLightPop(Activity context, PopupWindow.OnDismissListener listener) {

        if (mHighLightPop != null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View hightLightView = inflater.inflate(R.layout.popuwindow_high_light, null, false);
        // No width cap is applied here, so the size comes from the layout alone, still limited to
        // 1000.
        hightLightView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        hLwidth = hightLightView.getMeasuredWidth();
        hLheigh = hightLightView.getMeasuredHeight();

        mHighLightPop = new PopupWindow(hightLightView, hLwidth, hLheigh, true);
        mHighLightPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mHighLightPop.setOutsideTouchable(true);
        mHighLightPop.setTouchable(true);

        mHighLightPop.setOnDismissListener(listener);

        hightLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHighLightPop.dismiss();
            }
        });
    }
}
