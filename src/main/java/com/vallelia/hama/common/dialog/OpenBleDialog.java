/*
 * Builds a non-cancelable prompt asking the user to turn on Bluetooth, with grey cancel and blue
 * confirm buttons. Confirm turns Bluetooth on through BleHelper before forwarding to the caller's
 * listener, while cancel only forwards. Either listener may be null. Because CommonDialog
 * dismisses first, both listeners run after the dialog has closed.
 */
package com.vallelia.hama.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.id.app.comm.lib.utils.AppUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.common.ble.BleHelper;

public class OpenBleDialog {

    public OpenBleDialog() {

    }

    public CommonDialog create(Activity context, DialogInterface.OnClickListener sureListener, DialogInterface.OnClickListener cancelListener) {
        CommonDialog dialog = new CommonDialog.Builder(context)
                .setCancelable(false)
                .setMessage(R.string.open_bluetools_to_connect_to_the_device)
                .setMessageTextColor(R.color.tips_grey_color)
                .setLeftTextColor(R.color.tips_grey_color)
                .setRightTextColor(R.color.tips_blue_color)
                .setLeftButton(R.string.cancel, (dialogInterface, i) -> {
                    if (null != cancelListener) {
                        cancelListener.onClick(dialogInterface, i);
                    }
                })
                .setRightButton(R.string.sure, (dialogInterface, i) -> {
                    // One phone model string selects the BleHelper.openBLE overload that takes the
                    // Activity. Every other model uses the no-argument one.
                    if ("vivo V3Max A".equals(AppUtil.getPhoneModel())){
                        BleHelper.openBLE(context);
                    }else {
                        BleHelper.openBLE();
                    }
                    if (null != sureListener) {
                        sureListener.onClick(dialogInterface, i);
                    }
                }).create();
        return dialog;
    }
}
