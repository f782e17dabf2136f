/*
 * Shows a guide over a labelled row: a highlight popup centred on the row's text and a tips bubble
 * just above it, then stores a preference flag marking the guide as shown. showPopWindow stores
 * the activity and overlay layout, which the two create methods read while inflating and measuring
 * their content to size each popup. Closing either popup also closes the other, hides the overlay
 * and clears every held reference through release, so the next showPopWindow rebuilds both. One
 * shared instance holds all this state.
 */
package com.vallelia.hama.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.id.app.comm.lib.utils.SPUtils;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.customview.ItemLableValue;

/**
 * 帮助中心的引导工具
 */
public class CommonQuestionGuideUtil {

    static CommonQuestionGuideUtil instance;

    private CommonQuestionGuideUtil() {

    }

    public static CommonQuestionGuideUtil getInstance() {
        // Creates the instance on the first call and returns that same object afterwards.
        return instance == null ? (instance = new CommonQuestionGuideUtil()) : instance;
    }

    private PopupWindow mTipsPop;

    private PopupWindow mHighLightPop;

    /**
     * Measured sizes set by the create methods and read when positioning in showPopWindow.
     */
    private int tipHeigh;
    private int tipWidth;

    private int hLHeigh;
    private int hLWidth;

    Activity mActivity;
    View mLayout;


    public void showPopWindow(Activity activity, View layout, ItemLableValue itemLableValue) {
        mActivity = activity;
        mLayout = layout;
        layout.setVisibility(View.VISIBLE);

        // Both popups must exist before the positioning lines, since those read hLHeigh and
        // tipHeigh measured here.
        createHighLightPop();
        createTipsPop();

        int[] location = new int[2];
        View textView = itemLableValue.getTextView();
        textView.getLocationInWindow(location);
        // Screen coordinates of the text's top-left corner; with NO_GRAVITY they are used as
        // absolute offsets.
        textView.getLocationOnScreen(location);
        DebugLog.d("location====> " + location[0] + " ;" + location[1]);

        // Centres the highlight on the text: with top y 400, text height 60 and hLHeigh 80, y =
        // 400 + 30 - 40 = 390.
        mHighLightPop.showAtLocation(textView, Gravity.NO_GRAVITY, location[0], location[1] +textView.getHeight()/2- hLHeigh / 2);
        // Same centre line minus tipHeigh, so with tipHeigh 120 the bubble starts at 270 and ends
        // where the highlight begins.
        mTipsPop.showAtLocation(textView, Gravity.NO_GRAVITY, location[0], location[1] + textView.getHeight()/2-hLHeigh / 2 - tipHeigh);
        SPUtils.put("isFirstInMyselfFragment",false);
    }

    /**
     * Built when first needed and reused until the guide is closed, so it keeps the activity and
     * the size from the call that built it.
     */
    private void createTipsPop() {
        if (mTipsPop == null) {
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popuwindow_tips, null, false);
            TextView tv = contentView.findViewById(R.id.textView);
            tv.setText(R.string.faq_tips);
            // Caps the bubble text at three quarters of the screen width, for example 810 px on a
            // 1080 px screen.
            tv.setMaxWidth(ScreenUtil.getScreenMetrics(mActivity).x * 3 / 4);

            tv.setBackground(mActivity.getResources().getDrawable(R.drawable.pop_bg_down));
            // AT_MOST 1000 limits the measured size to 1000 px each way; the result becomes the
            // popup size.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                          View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            tipHeigh = contentView.getMeasuredHeight();
            tipWidth = contentView.getMeasuredWidth();

            mTipsPop = new PopupWindow(contentView, tipWidth, tipHeigh, true);
            mTipsPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mTipsPop.setOutsideTouchable(true);
            mTipsPop.setTouchable(true);
            // The isShowing checks stop the two dismiss listeners from calling each other again
            // once one popup is already closed.
            mTipsPop.setOnDismissListener(() -> {
                if (mHighLightPop != null && mHighLightPop.isShowing()) {
                    mHighLightPop.dismiss();
                }
                if (mLayout != null && mLayout.isShown()) {
                    mLayout.setVisibility(View.GONE);
                }
                release();
            });
            // Tapping the bubble closes it, which runs the listener above.
            contentView.setOnClickListener((v) -> mTipsPop.dismiss());
        }
    }

    private void createHighLightPop() {
        if (mHighLightPop == null) {
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popuwindow_high_light, null, false);

            TextView tv = contentView.findViewById(R.id.tv_str);
            tv.setText(R.string.mine_faq);
            tv.setBackground(mActivity.getResources().getDrawable(R.drawable.dialog_bg));
            contentView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                          View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            hLHeigh = contentView.getMeasuredHeight();
            hLWidth = contentView.getMeasuredWidth();
            mHighLightPop = new PopupWindow(contentView, hLWidth, hLHeigh, true);
            mHighLightPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mHighLightPop.setOutsideTouchable(true);
            mHighLightPop.setTouchable(true);
            // Mirrors the tips listener so closing from either popup tears down the whole guide.
            mHighLightPop.setOnDismissListener(() -> {
                if (mTipsPop != null && mTipsPop.isShowing()) {
                    mTipsPop.dismiss();
                }
                if (mLayout != null && mLayout.isShown()) {
                    mLayout.setVisibility(View.GONE);
                }
                release();
            });
            contentView.setOnClickListener((v) -> mHighLightPop.dismiss());
        }
    }

    /**
     * Closes the guide from outside, with the same teardown the dismiss listeners perform.
     */
    public void dismissPopWindow() {
        if (mTipsPop != null && mTipsPop.isShowing()) {
            mTipsPop.dismiss();
        }
        if (mHighLightPop != null && mHighLightPop.isShowing()) {
            mHighLightPop.dismiss();
        }
        if (mLayout != null && mLayout.isShown()) {
            mLayout.setVisibility(View.GONE);
        }
        release();
    }

    /**
     * Nulling the popups makes the create methods build fresh ones on the next showPopWindow.
     */
    private void release() {
        mTipsPop = null;
        mHighLightPop = null;
        mActivity = null;
        mLayout = null;
    }
}
