/*
 * Wraps a Dialog in the MyDialog style, with show and dismiss guarded by isShowing. It also acts
 * as a click listener that dismisses on any click, so subclasses call super.onClick before their
 * own handling. setDialogLocation makes a dialog full-width at the bottom and lets an outside
 * touch cancel it.
 */
package com.vallelia.hama.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vallelia.hama.R;

public class BaseDialog implements View.OnClickListener{

    protected Context mContext;
    protected Dialog dialog;

    protected BaseDialog(Context context) {
        mContext = context;
        dialog = new Dialog(mContext, R.style.MyDialog);
    }
    protected void setDialogLocation(Context context, Dialog dialog) {
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params.x = 0;// 设置x坐标
        // y is set to the display height in pixels, for example 1920 on a 1080x1920 screen, which
        // pushes the full-width window toward the bottom.
        params.y = wm.getDefaultDisplay().getHeight();// 设置y坐标
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // This call is needed for the edited params to reach the window.
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
    }

    public  void show() {
        // The isShowing check makes repeated calls do nothing.
        if (null != dialog && !dialog.isShowing()){
            dialog.show();
        }
    }

    public  void dismiss() {
        if (null != dialog && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
