/*
 * Wraps a title-less Dialog that holds only a ProgressBar. show is skipped once the activity is
 * finishing and dismiss is skipped when the dialog is not showing, so either can be called
 * repeatedly.
 */
package com.vallelia.hama.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Wait dialog: a spinner the user cannot dismiss.
 */
public class BufferDialog {

    private final Activity activity;
    private final Dialog dialog;

    public BufferDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        // The back key and outside touches cannot close it; only dismiss() does.
        dialog.setCancelable(false);
    }

    public void show() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog.isShowing();
    }
}
