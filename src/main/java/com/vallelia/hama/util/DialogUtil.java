/*
 * Static helpers that build, size and usually show the app's dialogs: confirmations, bottom sheets
 * for photos, sync and backup, wheel pickers for units, sex, height, weight, heart rate, dates and
 * times, and update, privacy and permission notices. Most methods inflate a layout into a Dialog,
 * size its window from the default display, wire click listeners that forward to caller callbacks
 * and then dismiss, and return the dialog so the caller can close it later. Some return the dialog
 * unshown, so the caller must call show(). State is shared through static fields: the reused
 * force-update dialog and its weakly held context, one wait ProgressDialog, and the year bounds
 * plus tempDay and tempYear, which the two date-picker entry points set before initTimePicker and
 * its wheel listeners read them. checkActivityisDestroyed gates several builders, which return
 * null or do nothing when it yields false.
 */
package com.vallelia.hama.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.StringUtil;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.hama.Constants;
import com.vallelia.hama.GlobalParas;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.FrequencySetting;
import com.vallelia.hama.common.ble.BleSdkWrapper;
import com.vallelia.hama.common.ble.SportDataHelper;
import com.vallelia.hama.common.dialog.CommonDialog;
import com.vallelia.hama.common.map.GoogleMap;
import com.vallelia.hama.common.map.MapHelper;
import com.vallelia.hama.customview.CustomToggleButton;
import com.vallelia.hama.customview.WheelViewDialog;
import com.vallelia.hama.customview.wheel.ArrayWheelAdapter;
import com.vallelia.hama.customview.wheel.NewWheelView;
import com.vallelia.hama.customview.wheel.NumericWheelAdapter;
import com.vallelia.hama.customview.wheel.OnWheelChangedNewListener;
import com.vallelia.hama.customview.wheel.WheelAdapter;
import com.vallelia.hama.module.muilsport.RequestBackgroundPermissionTipListener;
import com.vallelia.hama.module.muilsport.ShowRunSettingListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * All members are static, and the static fields below carry state from one call to the next.
 */
public class DialogUtil {

    /**
     * The one force-update dialog shared across calls; it is public, so other code may read or
     * dismiss it. showForceUpdateDialog replaces it when called from a different context.
     */
    public static AlertDialog forceUpdateDialog;

    /**
     * The context forceUpdateDialog was built with, held weakly so this field does not keep that
     * context reachable; a cleared reference reads as null and forces a rebuild.
     */
    private static WeakReference<Context> forceUpdateContext;

    /**
     * Single wait dialog shared by showWaitDialog and dismissWaitDialog; it is null whenever no
     * wait dialog is pending, and a new one is created only while it is null.
     */
    private static ProgressDialog progressDialog;
    /**
     * Day of month currently chosen in the date wheels, 1-based; initTimePicker seeds it from
     * date[2], the day listener updates it, and the month listener clamps it to the new month's
     * length before restoring the day wheel from it.
     */
    private static int tempDay;
    /**
     * Year currently chosen in the date wheels; the year listener updates it and the month
     * listener compares it with the current year to decide whether days stop at today.
     */
    private static int tempYear;
    /**
     * First year on the year wheel; item index plus START_YEAR gives the year. Both date-picker
     * entry points overwrite it, so it reflects whichever picker was opened last.
     */
    private static int START_YEAR = 1920;
    /**
     * Last year on the year wheel; both date-picker entry points set it to the current calendar
     * year before building the wheels.
     */
    private static int END_YEAR = 2090;

    /**
     * 单位制设置弹框
     *
     * @param type        单位制类型
     * @param onSelectClick 设置点击事件
     */
    public static void showUnitSetDialog(Context context , int type, WheelViewDialog.OnSelectClick onSelectClick) {
        // type is 1-based while wheel items are 0-based, so type 1 selects the first entry of
        // R.array.unit_format and type 2 the second.
        WheelViewDialog dialog = new WheelViewDialog(context,R.style.MyDialog);

        NewWheelView wheelView1 = dialog.getWv_1();
        wheelView1.setVisibility(View.VISIBLE);
        wheelView1.setVisibleItems(3);
        wheelView1.setCyclic(false);
        String[] unitFormat = context.getResources().getStringArray(R.array.unit_format);
        wheelView1.setAdapter(new ArrayWheelAdapter<String>(unitFormat, 25));
        wheelView1.setCurrentItem(type - 1);
        dialog.setOnSelectClick(onSelectClick);
        dialog.show();
    }

    /**
     * Same as the two-argument form with checkMapSource true, so the Play services check runs only
     * when the map source setting equals 2.
     */
    public static boolean showGooglePlayServieIsEnable(Activity activity) {
        return showGooglePlayServieIsEnable(activity, true);
    }

    /**
     * Returns true only when it has just shown the Google services notice. It returns false
     * without a dialog when the context is not a live Activity, when checkMapSource is set and
     * MapHelper.getMapSource() is not 2, or when the Play services check passes.
     */
    public static boolean showGooglePlayServieIsEnable(Activity activity, boolean checkMapSource) {
        if (!checkActivityisDestroyed(activity)) {
            return false;
        }
        if (checkMapSource && MapHelper.getMapSource() != 2) {
            return false;
        }
        // The application context is used for the availability check, while the dialog itself
        // needs the activity for its window.
        if (!GoogleMap.checkPlayServices(IdoApp.getAppContext())) {
            new CommonDialog.Builder(activity)
                    .setTitle(R.string.google_service)
                    .setMessage(R.string.google_service_tips)
                    .setRightButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The only button just dismisses; callers react to the true return
                            // value, not to a click.
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
            return true;
        }
        return false;
    }


    /**
     * Bottom sheet whose delete option calls click, if given, with the tapped view and then
     * dismisses; cancel only dismisses. The dialog is already shown when returned, so the caller
     * can keep it to dismiss later.
     */
    public static Dialog showUnbindDialog(Activity activity, View.OnClickListener click) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_unbound);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        // 设置对话框宽度为屏幕宽度的90%
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The width is written into the window's attribute object before show(); for example a
        // 1080-pixel-wide display gives 972 pixels.
        p.width = (int) (d.getWidth() * 0.9F);
        dialog.findViewById(R.id.unbund_dialog_delete_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss; a null click makes delete behave like cancel.
                if (click != null) {
                    click.onClick(view);
                }
                dialog.dismiss();
                boolean showOption = GlobalParas.isCustomization;
            }
        });
        dialog.findViewById(R.id.unbund_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                boolean showOption = GlobalParas.isCustomization;
            }
        });
        dialog.show();

        return dialog;
    }

    /**
     * gps不可用 提示用户打开
     *
     * @param activity
     */
    public static void showOpenGpsDialog2(Activity activity) {
        // Not cancellable, so the user must pick a button. The right button opens the system
        // location settings screen through the given activity; the left button has no listener of
        // its own.
        new CommonDialog.Builder(activity)
                .setTitle(R.string.gps_switch_tip)
                .setMessage(R.string.gps_close)
                .setLeftButton(R.string.cancel, null)
                .setRightButton(R.string.gps_open_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转GPS设置界面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(intent);
                    }
                }).setCancelable(false).create().show();
    }

    /**
     * gps不可用 提示用户打开
     *
     * @param context
     */
    public static Dialog showOpenGpsDialog(Context context, IHttpCallback<String> clickListener) {

        // Reports the user's choice through clickListener used as a yes/no channel: cancel calls
        // onFaild with a fresh HttpException, open launches the location settings screen and then
        // calls onSuccess with an empty string. The dialog is shown before it is returned.
        Dialog dialog = new CommonDialog.Builder(context)
                .setTitle(R.string.tips)
                .setMessage(R.string.gps_tips)
                .setLeftTextColor(R.color.tips_grey_color)
                .setRightTextColor(R.color.tips_blue_color)
                .setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (clickListener != null) {
                            clickListener.onFaild(new HttpException());
                        }
                    }
                })
                .setRightButton(R.string.open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转GPS设置界面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                        if (clickListener != null) {
                            clickListener.onSuccess("");
                        }
                    }
                }).create();
        dialog.show();

        return dialog;
    }


    /**
     * 绑定蓝牙
     *
     * @param context
     */
    public static void showBoundBleDialog(Context context, View.OnClickListener okLisener) {
        // Not cancellable; the sure button calls okLisener with a null view, so the listener must
        // not rely on its argument. Nothing is returned, so the caller cannot dismiss it.
        new CommonDialog.Builder(context)
                .setCancelable(false)
                .setMessage(R.string.dialog_bound)
                .setLeftTextColor(R.color.text_color)
                .setRightTextColor(R.color.text_color)
                .setLeftButton(R.string.cancel, null)
                .setRightButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (okLisener != null) {
                            okLisener.onClick(null);
                        }
                    }
                }).create().show();
    }

    /**
     * 蓝牙绑定提示
     *
     * @param activity
     * @param res
     * @param widthScale 宽度比例
     * @param show       是否显示进度条
     * @return
     */
    public static Dialog showBoundResultDialog(Activity activity, int res, float widthScale, boolean show) {

        // Centered, non-cancellable status dialog with an optional message and spinner, returned
        // so the caller can dismiss it when the work finishes.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.bound_result_dialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        // A widthScale of exactly 0 falls back to half the display width; any other value is used
        // as the fraction, so 0.8 on a 1080-pixel display gives 864 pixels.
        if (widthScale == 0) {
            WindowManager m = activity.getWindowManager();
            Display d = m.getDefaultDisplay();
            android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = (int) (d.getWidth() * 0.5F);
        } else {
            WindowManager m = activity.getWindowManager();
            Display d = m.getDefaultDisplay();
            android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = (int) (d.getWidth() * widthScale);
        }

        TextView tvDialog = (TextView) dialog.findViewById(R.id.bound_result_dialog_tv);

        // Zero or negative res means no message: the text view is hidden rather than set, which
        // gives a spinner-only dialog.
        if (res <= 0) {
            tvDialog.setVisibility(View.GONE);
        } else {
            tvDialog.setText(activity.getResources().getString(res));
        }

        ProgressBar pbProgress = (ProgressBar) dialog.findViewById(R.id.bound_result_pb_progress);
        if (show) {
            pbProgress.setVisibility(View.VISIBLE);
        } else {
            pbProgress.setVisibility(View.GONE);
        }

        // The dialog is returned even when the activity is destroyed, in which case it was never
        // shown.
        if (!activity.isDestroyed()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 绑定成功对话框
     */
    public static AlertDialog showBindOkDialog(Context context) {
        // Reuses the binding dialog and swaps its text, background and time view for the success
        // state; returns null when showBindDialog does, so the views are touched only after the
        // null check.
        AlertDialog dialog = showBindDialog(context);
        if (dialog != null) {
            ((TextView) dialog.findViewById(R.id.tvBindTips)).setText(R.string.bind_success);
            dialog.findViewById(R.id.rlBindBg).setBackgroundResource(R.drawable.bind_success);
            dialog.findViewById(R.id.tvTime).setVisibility(View.GONE);
        }
        return dialog;
    }


    /**
     * 绑定中对话框
     */
    public static AlertDialog showBindDialog(Context context) {
        // Returns null when the context is not a live Activity. The layout is set on the window
        // after show() because an AlertDialog installs its own content when first shown, which
        // would replace a view set earlier; showBindOkDialog and showBindOverTimeDialog rely on
        // this layout's views existing.
        if (!checkActivityisDestroyed(context)) {
            return null;
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_bind);
        return dialog;
    }

    /**
     * 绑定中对话框
     */
    public static Dialog showBindingDialog(Context context) {
        // Same flow as showBindDialog but with a plain Dialog, the dialog style and the
        // dialog_binding layout; shown before return and not closable by back or outside taps.
        if (!checkActivityisDestroyed(context)) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_binding);
        return dialog;
    }

    /*
     *判断activity是否销毁
     * @param context
     * @return
     */
    public static boolean checkActivityisDestroyed(Context context) {

        // Returns true only for a non-null Activity that is not destroyed; null, any non-Activity
        // context, or a destroyed Activity yields false, and callers skip their dialog on false.
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {

            Activity mActivity = (Activity) context;
            if (mActivity.isDestroyed()) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Click listener that only dismisses the dialog it was built with; a null dialog makes it a
     * no-op.
     */
    static class DismissListener implements View.OnClickListener {
        Dialog dialog;

        public DismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 获取照片的对话框
     */
    public static Dialog showPhotosDaiglog(Activity activity, View.OnClickListener pictureClick, View.OnClickListener takePhotoClick,
                                           View.OnClickListener dismissClick) {
        // Builds a full-width bottom sheet with select, take and cancel options but does not show
        // it; the caller must call show().
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_take_photo);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        // 设置对话框宽度为屏幕宽度
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 1.0F);

        // Makes sure Constants.PIC_PATH exists, creating parent folders too, before either photo
        // option can be chosen.
        File picorDir = new File(Constants.PIC_PATH);
        if (!picorDir.exists()) {
            picorDir.mkdirs();
        }

        // The select and take options get the caller's listeners unchanged, so those listeners
        // close the dialog themselves if needed; only cancel dismisses here.
        dialog.findViewById(R.id.photo_select_photos).setOnClickListener(pictureClick);
        dialog.findViewById(R.id.photo_take_photos).setOnClickListener(takePhotoClick);
        dialog.findViewById(R.id.photo_cancel).setOnClickListener(new DismissListener(dialog));
        return dialog;
    }

    /**
     * 获取照片的对话框
     */
    public static Dialog showPhotosDaiglog_wallpaper(Activity activity, View.OnClickListener pictureClick, View.OnClickListener takePhotoClick) {
        // Same as showPhotosDaiglog but with the wallpaper layout and Constants.WALLPAPER_PATH as
        // the folder it creates; also returned unshown.
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_take_photo_wallpaper);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        // 设置对话框宽度为屏幕宽度
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 1.0F);

        File picorDir = new File(Constants.WALLPAPER_PATH);
        if (!picorDir.exists()) {
            picorDir.mkdirs();
        }

        dialog.findViewById(R.id.photo_select_photos).setOnClickListener(pictureClick);
        dialog.findViewById(R.id.photo_take_photos).setOnClickListener(takePhotoClick);
        dialog.findViewById(R.id.photo_cancel).setOnClickListener(new DismissListener(dialog));
        return dialog;
    }

    /**
     * 绑定中超时
     */
    public static AlertDialog showBindOverTimeDialog(Context context) {
        // Reuses showBindDialog and switches it to the timeout state; unlike the in-progress
        // state, this one can be closed with back or an outside tap.
        AlertDialog dialog = showBindDialog(context);
        if (dialog != null) {
            ((TextView) dialog.findViewById(R.id.tvBindTips)).setText(R.string.bind_over_time);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.findViewById(R.id.rlBindBg).setBackgroundResource(R.drawable.bind_faild);
            dialog.findViewById(R.id.tvTime).setVisibility(View.GONE);
        }
        return dialog;
    }

    /**
     * 后台定位权限提示
     *
     * @param listener
     */
    public static Dialog showGetBackgroundLocationTipDialog(Context context, RequestBackgroundPermissionTipListener listener) {
        // The context must be an Activity, since it is cast to reach the window manager. Agree and
        // refuse each call the listener first and then dismiss, so listener must not be null.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_bg_location_permisssion_tip);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 设置对话框宽度为屏幕宽度
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.findViewById(R.id.btn_agree).setOnClickListener(v->{
            listener.allow();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btn_refuse).setOnClickListener(v->{
            listener.reject();
            dialog.dismiss();
        });
        dialog.show();
        return dialog;
    }

    /**
     * 展示运动详情设置的弹窗
     */
    public static Dialog showRunSettingDialog(Context context, int defaultType, boolean isToggleButtonOn,
                                              ShowRunSettingListener listener) {
        // Bottom sheet for run settings with a sport type radio group, a toggle whose state is
        // stored under SAVE_OPEN_TIPS_MUSIC, and rows for the frequency reminder and map source
        // whose clicks are handed to listener. The context must be an Activity.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_show_run_setting);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // 设置对话框宽度为屏幕宽度
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        RadioGroup runSettingRg = dialog.findViewById(R.id.run_setting_rg);
        RadioButton runRb = runSettingRg.findViewById(R.id.run_setting_run_rb);
        RadioButton walkRb = runSettingRg.findViewById(R.id.run_setting_walk_rb);
        RadioButton bicycleRb = runSettingRg.findViewById(R.id.run_setting_bicycle_rb);
        RadioButton onFootRb = runSettingRg.findViewById(R.id.run_setting_onfoot_rb);

        // Labels depend only on FunctionHelper.isOutDoorRun(): when false the run, walk and
        // bicycle buttons show the names for types 2, 1 and 3, when true those for 48, 52 and 50.
        if (!FunctionHelper.isOutDoorRun()) {
            runRb.setText(SportDataHelper.getNameBySportType(2, context.getResources()));
            walkRb.setText(SportDataHelper.getNameBySportType(1, context.getResources()));
            bicycleRb.setText(SportDataHelper.getNameBySportType(3, context.getResources()));
        } else {
            runRb.setText(SportDataHelper.getNameBySportType(48, context.getResources()));
            walkRb.setText(SportDataHelper.getNameBySportType(52, context.getResources()));
            bicycleRb.setText(SportDataHelper.getNameBySportType(50, context.getResources()));
        }
        // Maps either family of type codes to one button: 52 or 1 checks walk, 50 or 3 bicycle, 4
        // on-foot, and anything else, including 2 and 48, falls back to run. The check happens
        // before the listener is attached, so it does not fire selectType.
        if (defaultType == 52 || defaultType == 1) {
            runSettingRg.check(R.id.run_setting_walk_rb);
        } else if (defaultType == 50 || defaultType == 3) {
            runSettingRg.check(R.id.run_setting_bicycle_rb);
        } else if (defaultType == 4) {
            runSettingRg.check(R.id.run_setting_onfoot_rb);
        } else {
            runSettingRg.check(R.id.run_setting_run_rb);
        }

        runSettingRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Starts at 2, so the run button yields 2 unless outdoor run is supported, then
                // 48. Each button checks its own FunctionHelper flag: bicycle gives 50 or 3, walk
                // 52 or 1, on-foot always 4. An unknown id keeps 2.
                int type = 2;
                switch (checkedId) {
                    case R.id.run_setting_run_rb:
                        if (FunctionHelper.isOutDoorRun()) {
                            type = 48;
                        }
                        break;
                    case R.id.run_setting_bicycle_rb:
                        if (FunctionHelper.isOutDoorCycle()) {
                            type = 50;
                        } else {
                            type = 3;
                        }
                        break;
                    case R.id.run_setting_walk_rb:
                        if (FunctionHelper.isOutDoorWalk()) {
                            type = 52;
                        } else {
                            type = 1;
                        }
                        break;
                    case R.id.run_setting_onfoot_rb:
                        type = 4;
                        break;
                }
                /**
                 *编辑运动当前按钮类型
                 */
                SharePreferenceUtils.putInt(IdoApp.getAppContext(), "RUN_CHANGE_TYPE", type);
                // The type has already been saved under RUN_CHANGE_TYPE, so it persists even with
                // a null listener.
                if (listener != null) {
                    listener.selectType(type);
                }
            }
        });

        CustomToggleButton toggle = dialog.findViewById(R.id.toggle);
        // The toggle starts from the caller's value; each switch writes straight to preferences
        // and is not reported to listener.
        toggle.setSwitchState(isToggleButtonOn);
        toggle.setOnSwitchListener(new CustomToggleButton.OnSwitchListener() {
            @Override
            public void onSwitched(boolean isSwichOn) {
                SharePreferenceUtils.putBool(IdoApp.getAppContext(), "SAVE_OPEN_TIPS_MUSIC", isSwichOn);
            }
        });

        View llFrequencyTip = dialog.findViewById(R.id.rl_frequency_tip);
        TextView tvDistance = dialog.findViewById(R.id.tv_distance);

        TextView tvMapSource = dialog.findViewById(R.id.tv_map);
        // The row click below passes this TextView to listener.selectMapSouce so the caller can
        // update the label after a choice.
        tvMapSource.setText(MapHelper.getMapSourceStr());

        // An empty stored setting means none was saved: the label defaults to one unit of
        // distance, 1Mi or 1km depending on BleSdkWrapper.isDistUnitKm(). Otherwise the JSON is
        // parsed as FrequencySetting and its index picks a label.
        String frequency = SharePreferenceUtils.getString(IdoApp.getAppContext(), "SAVE_FREQUENCY_SETTING", "");
        if (TextUtils.isEmpty(frequency)) {
            if (!BleSdkWrapper.isDistUnitKm()) {
                tvDistance.setText("1Mi");
            } else {
                tvDistance.setText("1km");
            }
        } else {
            FrequencySetting setting = GsonUtil.fromJson(frequency, FrequencySetting.class);
            // Type 0 takes labels from R.array.tip_hz, any other type from R.array.tip_time;
            // setting.index must be within the chosen array or get throws.
            if (setting.type == 0) {
                List<String> tips = Arrays.asList(context.getResources().getStringArray(R.array.tip_hz));
                // In mode 2 every label containing the km unit string gets it replaced with the
                // mile string. Arrays.asList writes through to the backing array, so set works
                // even though the list cannot grow.
                if (UnitUtil.getMode() == 2) {
                    for (int i = 0; i < tips.size(); i++) {
                        String name = tips.get(i);
                        if (name.contains(context.getString(R.string.unit_km))) {
                            tips.set(i, tips.get(i).replace(context.getString(R.string.unit_km),
                                    context.getString(R.string.unit_mi)));
                        }
                    }
                }
                tvDistance.setText(tips.get(setting.index));
            } else {
                List<String> tips = Arrays.asList(context.getResources().getStringArray(R.array.tip_time));
                tvDistance.setText(tips.get(setting.index));
            }
        }

        //频率提醒设置
        llFrequencyTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Hands over the distance TextView so the caller updates the label itself
                    // after the user chooses.
                    listener.selectText(tvDistance);
                }
            }
        });

        //地图源设置
        dialog.findViewById(R.id.rl_map_source).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.selectMapSouce(tvMapSource);
                }
            }
        });
        dialog.show();
        return dialog;
    }


    /***
     * @param activity    当前getActivity()
     * @param progressRes 提示语（int值） <p/>
     */
    public static Dialog endRunTipDialog(final Activity activity, int progressRes) {
        // Builds an indeterminate spinner with the given message that cannot be cancelled, but
        // does not show it; the caller must show and dismiss it.
        ProgressDialog tendencyDataWheel = new ProgressDialog(activity);
        tendencyDataWheel.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        tendencyDataWheel.setIndeterminate(true);
        tendencyDataWheel.setCancelable(false);
        tendencyDataWheel.setMessage(activity.getResources().getString(progressRes));
        return tendencyDataWheel;
    }

    /**
     * 显示性别选择弹出框
     */
    public static Dialog showWheelSexDialog(Activity activity, int sexType, WheelViewDialog.OnSelectClick onSelectClick) {
        // sexType is used directly as the wheel item index, with a start offset of 0.
        String[] sexFormat = IdoApp.getStringArray(R.array.unit_sex);
        return showWheelViewDialog(activity, sexType, new ArrayWheelAdapter<>(sexFormat, 25), onSelectClick, 0);
    }

    /**
     * Feet and inches picker. The feet wheel lists 1' to 8'; the inch wheel normally lists 0" to
     * 11", but while 8' is selected it switches to the three-item list 0" to 2".
     */
    public static void showWheelHeightMileDialog(Context context, int cm, WheelViewDialog.OnSelectClick onSelectClick) {
        WheelViewDialog dialog = new WheelViewDialog(context, R.style.MyDialog);
        final NewWheelView wheelView1 = (NewWheelView) dialog.findViewById(R.id.wv_1);
        final NewWheelView wheelView2 = (NewWheelView) dialog.findViewById(R.id.wv_2);
        wheelView1.setVisibility(View.VISIBLE);
        wheelView1.setVisibleItems(3);
        wheelView1.setCyclic(false);
        wheelView2.setVisibility(View.VISIBLE);
        wheelView2.setVisibleItems(3);
        wheelView2.setCyclic(false);
        dialog.setOnSelectClick(onSelectClick);

        final String[] array1 = new String[8];

        for (int i = 0; i < array1.length; i++) {
            array1[i] = (i + 1) + "'";
        }
        final String[] array2 = new String[12];
        for (int i = 0; i < array2.length; i++) {
            array2[i] = i + "\"";
        }
        final String[] array3 = new String[3];
        for (int i = 0; i < array3.length; i++) {
            array3[i] = i + "\"";
        }
        wheelView1.setAdapter(new ArrayWheelAdapter<String>(array1, 25));
        wheelView2.setAdapter(new ArrayWheelAdapter<String>(array2, 25));
        // UnitFormat.inch2inch(cm) supplies the start position: element 0 is the feet value, shown
        // at item feet minus one, and element 1 is the inch item. With 8 feet the inch wheel gets
        // the short list before its item is set.
        int[] ft_in = UnitFormat.inch2inch(cm);

        wheelView1.setCurrentItem(ft_in[0] - 1);
        if (ft_in[0] == 8) {
            wheelView2.setAdapter(new ArrayWheelAdapter<String>(array3, 25));
        }
        wheelView2.setCurrentItem(ft_in[1]);

        // On each feet change both adapters are rebuilt and the inch wheel goes back to item 0.
        // newValue is the 0-based feet item, so newValue 7 builds "8'", equals the last entry of
        // array1, and selects the short inch list; any other value restores 0" to 11".
        wheelView1.addChangingListener(new OnWheelChangedNewListener() {
            @Override
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {
                String itemStr = (newValue + 1) + "'";
                if (itemStr.equals((array1[array1.length - 1]))) {
                    // Refills array3 with the same three labels it was built with.
                    for (int i = 0; i < array3.length; i++) {
                        array3[i] = i + "\"";
                    }
                    wheelView1.setAdapter(new ArrayWheelAdapter<String>(array1, 25));
                    wheelView2.setAdapter(new ArrayWheelAdapter<String>(array3, 25));
                    wheelView1.setCurrentItem(newValue);
                    wheelView2.setCurrentItem(0);
                } else {
                    wheelView1.setAdapter(new ArrayWheelAdapter<String>(array1, 25));
                    wheelView2.setAdapter(new ArrayWheelAdapter<String>(array2, 25));
                    UnitFormat.cm2inch(cm);
                    wheelView1.setCurrentItem(newValue);
                    wheelView2.setCurrentItem(0);
                }
            }
        });
        dialog.show();
    }

    /**
     * 体重
     */
    public static Dialog showWheelWeightDialog(Activity activity, int weightType, WheelViewDialog.OnSelectClick onSelectClick) {
        // Picks the wheel bounds from BleSdkWrapper.getWeightUnit(): unit 2 uses 35 to 452, unit 3
        // uses 3 to 32, any other value 15 to 205.
        int maxValue;
        int minValue;
        switch (BleSdkWrapper.getWeightUnit()) {
            case 2:
                minValue = 35;
                maxValue = 452;
                break;
            case 3:
                minValue = 3;
                maxValue = 32;
                break;
            default:
                minValue = 15;//体重 15-205kg
                maxValue = 205;
                break;
        }
        // NumUtil.range is given weightType with the max and min, and subtracting minValue turns
        // its result into a 0-based item; if it returns 70 in the default unit, the wheel lands on
        // item 55. minValue is also passed as the start offset.
        return showWheelViewDialog(activity, NumUtil.range(weightType, maxValue, minValue) - minValue,
                new NumericWheelAdapter(minValue, maxValue), onSelectClick, minValue);
    }

    /**
     * 生日
     */
    public static void showWheelBirthDayDialog(Context context, int[] date, WheelViewDialog.OnSelectClick onSelectClick) {
        // Birthday picker over the last 150 years: END_YEAR becomes the current year and
        // START_YEAR 150 years before it. date holds year, month 1-12 and day 1-31.
        WheelViewDialog dialog = new WheelViewDialog(context, R.style.MyDialog);

        NewWheelView wv_year = dialog.getWv_1();
        NewWheelView wv_month = dialog.getWv_2();
        NewWheelView wv_day = dialog.getWv_3();
        END_YEAR = Calendar.getInstance().get(Calendar.YEAR);
        START_YEAR = END_YEAR - 150;
        wv_year.setVisibility(View.VISIBLE);
        wv_month.setVisibility(View.VISIBLE);
        wv_day.setVisibility(View.VISIBLE);
        initTimePicker(context, date, wv_year, wv_month, wv_day);

        // These offsets match the adapters, whose first items are START_YEAR, month 1 and day 1.
        dialog.setStartOffset1(START_YEAR);
        dialog.setStartOffset2(1);
        dialog.setStartOffset3(1);

        dialog.show();
        dialog.setOnSelectClick(onSelectClick);

    }

    /**
     * Fills the three wheels from date and wires listeners that keep the day list valid. In the
     * current year the month wheel stops at this month, and in the current month the day wheel
     * stops at today. Reads START_YEAR and END_YEAR, so they must be set before the call.
     */
    private static void initTimePicker(Context context, int[] date, final NewWheelView wv_year,
                                       final NewWheelView wv_month, final NewWheelView wv_day) {
        // 添加大小月月份并将其转换为list,方便之后的判断

        Calendar calendar = Calendar.getInstance();
        final int year_now = calendar.get(Calendar.YEAR);
        // month_now is 0-based, matching the month wheel's item index; the listeners add 1 where
        // they compare it with month numbers.
        final int month_now = calendar.get(Calendar.MONTH);// 因为月份从0开始 所以当得到0的时候要加1,否则就对应不起来了
        final int day_now = calendar.get(Calendar.DAY_OF_MONTH);
        // Months with 31 days and months with 30 days, kept as strings so they can be matched
        // against String.valueOf of the 1-based month; February is whatever falls in neither list.
        String[] months_big = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = new String[]{"4", "6", "9", "11"};
        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(false);
        wv_year.setVisibleItems(3);
        // date[0] must lie between START_YEAR and END_YEAR for this item to exist.
        wv_year.setCurrentItem(date[0] - START_YEAR);

        String[] allMonths = new String[12];
        for (int i = 0; i < allMonths.length; i++) {
            allMonths[i] = String.format("%02d", i + 1);
        }


        // Seeds the shared temp values from date before any listener can fire.
        tempDay = date[2];
        tempYear = date[0];
        // setYearsMonth limits the month list for the current year and may reset the month to item
        // 0; the following setCurrentItem then restores date[1].
        setYearsMonth(date[0], wv_month);
        wv_month.setCyclic(false);
        wv_month.setVisibleItems(3);
        wv_month.setCurrentItem(date[1] - 1);
        wv_day.setCyclic(false);
        wv_day.setVisibleItems(3);
        // Prebuilt zero-padded labels for 31, 30, 29 and 28 day months, shared by the initial
        // setup and the year listener.
        String[] day = new String[31];
        for (int i = 0; i < day.length; i++) {
            day[i] = String.format("%02d", i + 1);
        }
        String[] day_little = new String[30];
        for (int i = 0; i < day_little.length; i++) {
            day_little[i] = String.format("%02d", i + 1);
        }
        String[] day_big_less = new String[29];
        for (int i = 0; i < day_big_less.length; i++) {
            day_big_less[i] = String.format("%02d", i + 1);
        }
        String[] day_little_less = new String[28];
        for (int i = 0; i < day_little_less.length; i++) {
            day_little_less[i] = String.format("%02d", i + 1);
        }
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (month_now == wv_month.getCurrentItem()
                && wv_year.getCurrentItem() + START_YEAR == Calendar.getInstance().get(Calendar.YEAR)) {
            // Current month of the current year: only days up to today are offered. If the preset
            // day is later than today, item 0 is chosen; for example today 15 and date[2] 20 gives
            // day 01.
            wv_day.setAdapter(new NumericWheelAdapter(1, day_now, "%02d"));
            if (date[2] <= day_now) {
                wv_day.setCurrentItem(date[2] - 1);
            } else {
                wv_day.setCurrentItem(0);
            }

        } else {
            // Other months get 31 or 30 days by list, otherwise February with 29 days in leap
            // years (divisible by 4 but not by 100, or by 400) and 28 otherwise; a year divisible
            // by 100 but not by 400 gets 28.
            int selectedMonth = wv_month.getCurrentItem() + 1;
            int selectedYear = wv_year.getCurrentItem() + START_YEAR;
            if (list_big.contains(String.valueOf(selectedMonth))) {
                wv_day.setAdapter(new ArrayWheelAdapter<String>(day, 25));
            } else if (list_little.contains(String.valueOf(selectedMonth))) {
                wv_day.setAdapter(new ArrayWheelAdapter<String>(day_little, 25));
            } else {
                if (selectedYear % 4 == 0 && selectedYear % 100 != 0 || selectedYear % 400 == 0) {
                    wv_day.setAdapter(new ArrayWheelAdapter<String>(day_big_less, 25));
                } else {
                    wv_day.setAdapter(new ArrayWheelAdapter<String>(day_little_less, 25));
                }
            }
            wv_day.setCurrentItem(date[2] - 1);
        }
        // 添加"年"监听
        OnWheelChangedNewListener wheelListener_year = new OnWheelChangedNewListener() {
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {

                // Year listener: refreshes the month list for the new year and then the day list
                // for the month now selected. Only in the current year and month does it reset the
                // day to 01; otherwise the day item is left as it was.
                int year_num = newValue + START_YEAR;
                tempYear = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                setYearsMonth(year_num, wv_month);//设置月数据
                if (month_now + 1 == (wv_month.getCurrentItem() + 1) && year_num == Calendar.getInstance().get(Calendar.YEAR)) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, day_now, "%02d"));
                    DebugLog.i("设置当年当月天数：" + day_now);
                    wv_day.setCurrentItem(0);
                } else if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new ArrayWheelAdapter<String>(day, 25));
                } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new ArrayWheelAdapter<String>(day_little, 25));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                        wv_day.setAdapter(new ArrayWheelAdapter<String>(day_big_less, 25));
                    } else {
                        wv_day.setAdapter(new ArrayWheelAdapter<String>(day_little_less, 25));
                    }
                }
            }
        };
        // 添加"月"监听
        OnWheelChangedNewListener wheelListener_month = new OnWheelChangedNewListener() {
            // Month listener: rebuilds the day wheel for the new month and clamps tempDay to its
            // length before restoring it, so the chosen day survives where it can. Example: day 31
            // and a switch to April gives 30 days, tempDay 30, item 29.
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (month_now + 1 == month_num && tempYear == year_now) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, day_now));
                    if (tempDay > day_now) {
                        tempDay = day_now;
                    }
                } else if (list_big.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                    if (tempDay > 30) {
                        tempDay = 30;
                    }
                } else {
                    // February: the leap-year rule is applied to the year read from the wheel,
                    // giving 29 or 28 days.
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0) {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                        if (tempDay > 29) {
                            tempDay = 29;
                        }
                    } else {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                        if (tempDay > 28) {
                            tempDay = 28;
                        }
                    }
                }

                // tempDay is 1-based; the item index is one less.
                wv_day.setCurrentItem(tempDay - 1);
            }
        };

        OnWheelChangedNewListener wheelListener_day = new OnWheelChangedNewListener() {
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {
                // Keeps the 1-based day so the month listener can restore it after rebuilding the
                // day list.
                tempDay = newValue + 1;
            }
        };
        // Listeners are attached only after the initial items are set, so the setup above does not
        // trigger them.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);
    }

    /**
     * Gives the month wheel months 01 to 12, or in the current year only up to this month; when
     * the current month index is 4 the list is 01 to 05. In the current year it also moves to item
     * 0, so an index from a longer list cannot point past the end; in other years the index is
     * kept.
     */
    private static void setYearsMonth(int year, NewWheelView wv_month) {

        Calendar calendar = Calendar.getInstance();
        int year_now = calendar.get(Calendar.YEAR);
        int mounth_number = 12;
        if (year_now == year) {
            mounth_number = calendar.get(Calendar.MONTH) + 1;
        }
        wv_month.setAdapter(new NumericWheelAdapter(1, mounth_number, "%02d"));

        if (year_now == year) {
            wv_month.setCurrentItem(0);
        }
    }

    /**
     * 身高
     */
    public static Dialog showWheelHeightDialog(Activity activity, int heightType, WheelViewDialog.OnSelectClick onSelectClick) {
        // Clamps to 30-250 before subtracting 30 for the 0-based item: 175 becomes item 145, 300
        // is clamped to 250 and lands on item 220, 10 lands on item 0. 30 is also the start
        // offset.
        heightType = Math.max(30, Math.min(250, heightType));
        return showWheelViewDialog(activity, heightType - 30,
                new NumericWheelAdapter(30, 250), onSelectClick, 30);
    }

    /**
     * Shared single-wheel builder: shows only the first wheel with three visible items, no
     * wrap-around and no added zero, selects position and passes startOffset, which every caller
     * sets to the adapter's first value. Shown before return.
     */
    private static Dialog showWheelViewDialog(Activity activity, int position, WheelAdapter adapter,
                                              WheelViewDialog.OnSelectClick onSelectClick, int startOffset) {
        WheelViewDialog wheelViewDialog = new WheelViewDialog(activity, R.style.MyDialog);
        NewWheelView wv_1 = wheelViewDialog.getWv_1();
        //不自动添加0
        wv_1.setAddZero(false);
        wv_1.setVisibility(View.VISIBLE);
        wv_1.setVisibleItems(3);
        wv_1.setCyclic(false);
        wv_1.setAdapter(adapter);
        wv_1.setCurrentItem(position);
        wheelViewDialog.setOnSelectClick(onSelectClick);
        //设置区间
        wheelViewDialog.setStartOffset1(startOffset);
        wheelViewDialog.show();
        return wheelViewDialog;
    }

    /**
     * Non-cancellable notice with the given content and a button labeled i_see. Returns null when
     * the context is not a live Activity; the layout is set after show() for the same reason as in
     * showBindDialog.
     */
    public static Dialog showUpdateTipsDialog(Context context, String content) {
        if (!checkActivityisDestroyed(context)) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_update_success);


        TextView btnUpdate = (TextView) dialog.findViewById(R.id.btn_update);
        btnUpdate.setText(R.string.i_see);
        TextView tvTips = (TextView) dialog.findViewById(R.id.tv_tips);
        tvTips.setText(content);
        return dialog;
    }

    /**
     * The dialog is kept in a static field. Later calls from the same context reuse the same
     * instance; a call from another context builds a new one. They replace its content and show
     * it only if it is not already showing.
     */
    public static AlertDialog showForceUpdateDialog(Context context, String content, View.OnClickListener click) {
        if (!checkActivityisDestroyed(context)) {
            return null;
        }
        // A cleared weak reference and a never-set one both read as null, which never equals a
        // live context and so leads to a rebuild.
        Context oldContext = forceUpdateContext == null ? null : forceUpdateContext.get();
        if (forceUpdateDialog == null || oldContext != context) {
            // The old dialog is dismissed only if it is showing and its activity is still alive.
            if (forceUpdateDialog != null && forceUpdateDialog.isShowing() && checkActivityisDestroyed(oldContext)) {
                forceUpdateDialog.dismiss();
            }
            forceUpdateDialog = new AlertDialog.Builder(context).create();
            forceUpdateContext = new WeakReference<>(context);
        }
        forceUpdateDialog.setCanceledOnTouchOutside(false);
        forceUpdateDialog.setCancelable(false);
        // show() is skipped when the dialog is already visible, so repeated calls only refresh its
        // content and listener.
        if (!forceUpdateDialog.isShowing()) {
            forceUpdateDialog.show();
        }


        Window window = forceUpdateDialog.getWindow();
        // Content is replaced on every call, after show(), so the views looked up below come from
        // this fresh layout.
        window.setContentView(R.layout.dialog_force_update);

        TextView message = ((TextView) forceUpdateDialog.findViewById(R.id.tv_update_content));
        // The HTML content is rendered with Html.fromHtml, inserted into the new_version_detial
        // string and passed through StringUtil.format.
        message.setText(StringUtil.format(context.getResources().
                getString(R.string.new_version_detial, Html.fromHtml(content))));
        forceUpdateDialog.findViewById(R.id.layout_no_remind).setVisibility(View.GONE);

        // A null click leaves the button inert and the dialog, which cannot be cancelled, stays
        // up. With a listener, it runs first and then the shared dialog is dismissed.
        forceUpdateDialog.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onClick(v);
                    forceUpdateDialog.dismiss();
                }
            }
        });
        return forceUpdateDialog;
    }


    /**
     * Builds a new non-cancellable upgrade notice on each call with the force-update layout, but
     * with the later button and the no-remind row visible. No listeners are attached here; the
     * caller works with the returned dialog. The weak reference is read right after it is created,
     * while the parameter still holds the context.
     */
    public static Dialog showSpecialUpgradeDialog(final Context context, String content) {
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        if (!checkActivityisDestroyed(contextWeakReference.get())) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(contextWeakReference.get()).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_force_update);

        TextView message = window.findViewById(R.id.tv_update_content);
        message.setText(StringUtil.format(contextWeakReference.get().getResources().
                getString(R.string.new_version_detial, Html.fromHtml(content))));
        window.findViewById(R.id.tv_update_later).setVisibility(View.VISIBLE);
        window.findViewById(R.id.layout_no_remind).setVisibility(View.VISIBLE);


        ScrollView scrollView = window.findViewById(R.id.scroll_view);
        // Caps the scroll area at half the screen once the message has been laid out.
        initScrollView(contextWeakReference.get(), message, scrollView);

        return dialog;
    }

    /**
     * Does nothing when the context is not a live Activity. Both buttons call their listener with
     * a null view.
     */
    public static void showRegisterError(Context context,
                                         View.OnClickListener loginClicker,
                                         View.OnClickListener retrievePwdClicker) {
        if (!checkActivityisDestroyed(context)) {
            return;
        }
        new CommonDialog.Builder(context)
                .setTitle(R.string.register_error_title)
                .setMessage(R.string.register_error_msg)
                .setLeftButton(R.string.register_error_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (loginClicker != null) {
                            loginClicker.onClick(null);
                        }
                    }
                })
                .setRightButton(R.string.retrieve_pwd, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (retrievePwdClicker != null) {
                            retrievePwdClicker.onClick(null);
                        }
                    }
                }).create().show();
    }

    /**
     * Bottom sheet with three options. Sync and no-sync both call ok with the tapped view, so ok
     * tells them apart by v.getId(); with a null ok they do nothing and the sheet stays open.
     * Cancel only dismisses.
     */
    public static void showSynchro(Activity activity, View.OnClickListener ok) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_syncho);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        // 设置对话框宽度为屏幕宽度
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().findViewById(R.id.tvSynchro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ok != null) {
                    ok.onClick(v);
                    dialog.dismiss();
                }
            }
        });
        dialog.getWindow().findViewById(R.id.tvSynchroNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ok != null) {
                    ok.onClick(v);
                    dialog.dismiss();
                }
            }
        });
        dialog.getWindow().findViewById(R.id.tvSynchroCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same pattern with two options: backup calls backUpClick and dismisses, or does nothing if it
     * is null, while no-backup only dismisses. Nothing is returned.
     */
    public static void showBackUp(Activity activity, View.OnClickListener backUpClick) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_backup);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        // 设置对话框宽度为屏幕宽度
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().findViewById(R.id.tvBackUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backUpClick != null) {
                    backUpClick.onClick(v);
                    dialog.dismiss();
                }
            }
        });
        dialog.getWindow().findViewById(R.id.tvNoBackUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Centered, non-cancellable dialog with no listeners, returned without being shown; the caller
     * shows and dismisses it.
     */
    public static Dialog showAgpsDialog(Activity activity) {

        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.dialog_agps);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        // 设置对话框宽度为屏幕宽度的90%
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9F);

        return dialog;
    }

    /**
     * Same as showAgpsDialog with the tips layout and a narrower width; also returned unshown.
     */
    public static Dialog showAgpsTipsDialog(Activity activity) {

        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.dialog_agps_tjps);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        // 设置对话框宽度为屏幕宽度的75%
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.75F);
        return dialog;
    }

    /**
     * Non-cancellable yes/no question; no calls leftButton and yes calls rightButton, each only if
     * the listener is given. Shown before return.
     */
    public static Dialog showSaveDataTipDialog(final Activity activity, final IOnclickListener iOnclickListener) {
        Dialog dialog = new CommonDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(R.string.save_tip)
                .setLeftTextColor(R.color.black)
                .setRightTextColor(R.color.black)
                .setLeftButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        if (iOnclickListener != null) {
                            iOnclickListener.leftButton();
                        }
                    }
                })
                .setRightButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        if (iOnclickListener != null) {
                            iOnclickListener.rightButton();
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Centered privacy dialog, returned unshown and not cancellable. The buttons and the two
     * notice links call the listeners without null checks and do not dismiss, so both listeners
     * are required and the caller decides when to close it.
     */
    public static Dialog showPrivacyDialog(final Activity activity, final IOnNoticeClickListener iOnNoticeClickListener, final IOnclickListener iOnclickListener) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.privacy_dialog);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        // 设置对话框宽度为屏幕宽度的80%
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8F);

        TextView tipsUpgradeMessageTv = (TextView) dialog.findViewById(R.id.tips_upgrade_message_tv);
        Button tipsCancelBtn = (Button) dialog.findViewById(R.id.tips_cancel_btn);
        Button tipsConfirmBtn = (Button) dialog.findViewById(R.id.tips_confirm_btn);
        TextView tipsUpgradeTv = (TextView) dialog.findViewById(R.id.tips_upgrade_tv);
        TextView tipsUpgradeTv2 = (TextView) dialog.findViewById(R.id.tips_upgrade_tv2);

        tipsConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnclickListener.rightButton();
            }
        });
        tipsCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnclickListener.leftButton();
            }
        });
        tipsUpgradeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnNoticeClickListener.onNoticeClickListener();
            }
        });
        tipsUpgradeTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnNoticeClickListener.onNotice2ClickListener();
            }
        });
        ScrollView scrollView = (ScrollView) dialog.findViewById(R.id.scroll_view);
        // Sizes the scroll area to the message once its layout is known.
        initScrollView(activity, tipsUpgradeMessageTv, scrollView);
        return dialog;

    }

    /**
     * Sets the scroll view's height to the message's measured height, capped at half the display
     * height. Example: a 2000-pixel display gives a cap of 1000; a 600-pixel message gets 600, a
     * 1400-pixel one gets 1000.
     */
    private static void initScrollView(Context context, final TextView tipsUpgradeMessageTv, final ScrollView mScrollView) {
        //设置scrollView最大高度为屏幕高度的一半
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final int scrollViewMaxHeight = wm.getDefaultDisplay().getHeight() / 2;
        tipsUpgradeMessageTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removed on the first call, so sizing happens once, on the first global layout
                // after the listener is added; later text changes do not resize.
                tipsUpgradeMessageTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int textViewHeight = tipsUpgradeMessageTv.getHeight();//tipsUpgradeMessageTv的高度
                ViewGroup.LayoutParams layoutParams = mScrollView.getLayoutParams();
                if (textViewHeight >= scrollViewMaxHeight) {
                    //若textview高度 大于scrollview的最大高度 ，则把它的设置为scrollview最大高度
                    layoutParams.height = scrollViewMaxHeight;
                } else {
                    //若textview高度 小于scrollview的最大高度 ，则把它的设置为textview的高度
                    layoutParams.height = textViewHeight;
                }
                mScrollView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 单位制设置
     */
    public static void showUnitFormatDialog(Context context, final OnUnitFormatSelectListener onUnitFormatSelectListener) {

        // Centered, non-cancellable choice between metric and British units, starting on metric;
        // confirm passes 1 for metric or 2 for British.
        final Dialog Udialog = new Dialog(context, R.style.dialog);
        Udialog.setContentView(R.layout.dialog_unit_format);
        Udialog.getWindow().setGravity(Gravity.CENTER);
        Udialog.setCancelable(false);
        final RadioGroup group = (RadioGroup) Udialog.findViewById(R.id.rg_height_format);
        TextView unit_sure = (TextView) Udialog.findViewById(R.id.unit_sure);
        group.check(R.id.unit_metric);
        unit_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener confirm returns before dismiss, so the dialog stays open.
                if (onUnitFormatSelectListener == null) return;
                if (group.getCheckedRadioButtonId() == R.id.unit_metric) {
                    onUnitFormatSelectListener.onUnitFormat(1);
                }
                if (group.getCheckedRadioButtonId() == R.id.unit_british) {
                    onUnitFormatSelectListener.onUnitFormat(2);
                }
                Udialog.dismiss();
            }
        });
        Udialog.show();
    }


    /**
     * 最大心率设置框
     *
     * @param context
     * @param maxHeart
     * @param onMaxHeartRateListener
     */
    public static void showMaxHeartRateDialog(Context context, int maxHeart, final OnMaxHeartRateListener onMaxHeartRateListener) {
        // The context must be an Activity. The wheel covers 30 to 225 and the dialog cannot be
        // cancelled, so it closes only through its two buttons.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_wheelviews);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(false);
        // 设置对话框宽度为屏幕宽度
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();

        final NewWheelView wv_height = (NewWheelView) dialog.findViewById(R.id.wv_1);
        TextView cancle = (TextView) dialog.findViewById(R.id.cancle);
        TextView set = (TextView) dialog.findViewById(R.id.set);

        wv_height.setVisibility(View.VISIBLE);
        wv_height.setVisibleItems(5);
        // Clamps into 30-225 before picking the item: 180 gives item 150, 250 becomes 225 and item
        // 195, 10 becomes item 0.
        if (maxHeart > 225) {
            maxHeart = 225;
        }
        if (maxHeart < 30) {
            maxHeart = 30;
        }
        wv_height.setAdapter(new NumericWheelAdapter(30, 225));
        wv_height.setCurrentItem(maxHeart - 30);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMaxHeartRateListener != null) {
                    onMaxHeartRateListener.cancel();
                }
                dialog.dismiss();
            }
        });
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMaxHeartRateListener != null) {
                    // Converts back by adding 30, so item 150 reports 180.
                    onMaxHeartRateListener.set(wv_height.getCurrentItem() + 30);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 设置目标弹窗
     *
     * @param context 上下文实例
     * @param title   弹窗标题
     * @param type    目标类型
     */
    public static void showTargetSettingDialog(Context context, String title, int type, Resources res,
                                               final OnWheelSelectorBackListener onWheelSelectorBackListener) {
        // Numeric input dialog; type picks both the input length limit and the accepted range. The
        // context must be an Activity, and res supplies the error text.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_target_setting_other);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.9F);

        TextView content = dialog.findViewById(R.id.dialog_target_setting_title);
        content.setText(title);

        EditText et = dialog.findViewById(R.id.dialog_target_setting_edit);
        //初始化允许输入信息
        String[] value = {""};
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Filters are installed on the first edit: type 0 allows 3 characters, types 1 and
                // 2 allow 4; any other type sets no limit.
                switch (type) {
                    case 0:
                        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        break;
                    case 1:
                        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        break;
                    case 2:
                        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        break;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                value[0] = et.getText().toString().trim();
            }
        });
        dialog.findViewById(R.id.dialog_target_setting_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_target_setting_comfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = "";
                boolean isOk = false;
                // Empty input is reported as the out-of-range message with isOk false. Accepted
                // ranges are 2-100 for type 0, 1-1440 for type 1 and 50-1000 for type 2; for
                // example 1500 fails for type 1 and 30 fails for type 2. A type outside 0-2 sends
                // an empty string with isOk false.
                if (TextUtils.isEmpty(value[0])) {
                    str = res.getString(R.string.beyond_the_set_range);
                } else {
                    switch (type) {
                        case 0:
                            if (Integer.parseInt(value[0]) >= 2 && Integer.parseInt(value[0]) <= 100) {
                                str = value[0];
                                isOk = true;
                            } else {
                                str = res.getString(R.string.beyond_the_set_range);
                            }
                            break;
                        case 1:
                            if (Integer.parseInt(value[0]) >= 1 && Integer.parseInt(value[0]) <= 1440) {
                                str = value[0];
                                isOk = true;
                            } else {
                                str = res.getString(R.string.beyond_the_set_range);
                            }
                            break;
                        case 2:
                            if (Integer.parseInt(value[0]) >= 50 && Integer.parseInt(value[0]) <= 1000) {
                                str = value[0];
                                isOk = true;
                            } else {
                                str = res.getString(R.string.beyond_the_set_range);
                            }
                            break;
                    }
                }
                // Either way the listener receives a string, the entered text or the error text,
                // and the dialog closes.
                if (onWheelSelectorBackListener != null) {
                    onWheelSelectorBackListener.onWheelSelect(str, isOk);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Unlike showPhotosDaiglog, this sheet handles the gallery pick itself and is shown before the
     * method returns; nothing is returned.
     */
    public static void showPhotosDialog(Activity activity, Fragment fragment, View.OnClickListener takePhotoClick, int PHOTOZOOM) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_take_photo);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        // 设置对话框宽度为屏幕宽度
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 1.0F);

        File picorDir = new File(Constants.PIC_PATH);
        if (!picorDir.exists()) {
            picorDir.mkdirs();
        }

        dialog.findViewById(R.id.photo_select_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Started through the fragment when one is given, so the result arrives in that
                // fragment's onActivityResult with PHOTOZOOM as request code; otherwise the
                // activity receives it.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, PHOTOZOOM);
                } else {
                    activity.startActivityForResult(intent, PHOTOZOOM);
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.photo_take_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (takePhotoClick != null) {
                    takePhotoClick.onClick(v);
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 找回密码
     *
     * @param context
     * @param okLisener
     */
    public static void showRetrievePwd(Context context, View.OnClickListener okLisener) {
        // Single-button notice; the button calls okLisener with a null view.
        new CommonDialog.Builder(context)
                .setTitle(R.string.retrieve_pwd)
                .setMessage(R.string.retrieve_pwd_msg)
                .setRightButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (okLisener != null) {
                            okLisener.onClick(null);
                        }
                    }
                }).create().show();
    }

    /**
     * Reuses the shared ProgressDialog while it is non-null, so the context of the first call is
     * kept and a later context is ignored until dismissWaitDialog clears it. A null or empty
     * message shows the loading string.
     */
    public static void showWaitDialog(Context context, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        String text = TextUtils.isEmpty(message) ? context.getString(R.string.loading) : message;
        progressDialog.setMessage(text);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Dismisses and clears the shared wait dialog so the next showWaitDialog builds a fresh one;
     * does nothing when none is pending.
     */
    public static void dismissWaitDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Callback for picker and input dialogs: obj is an Integer item index from showWheelDialog or
     * a String from showTargetSettingDialog, and isOk says whether the value is valid.
     */
    public interface OnWheelSelectorBackListener {

        void onWheelSelect(Object obj, Boolean isOk);
    }

    /**
     * @param items          传过来的数据
     * @param currentPostion 显示位置
     * @param visibleItems   可见条目数
     * @param isCycly        是否循环
     */
    public static void showWheelDialog(Activity activity, String[] items, int currentPostion, int visibleItems, boolean isCycly,
                                       final OnWheelSelectorBackListener onWheelSelectorBackListener) {

        // A null items array returns without a dialog. Confirm reports the 0-based item index,
        // boxed, with isOk always true; cancel reports nothing.
        if (items == null)
            return;

        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_wheelviews);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        // 设置对话框宽度为屏幕宽度
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        final NewWheelView wv_1 = (NewWheelView) dialog.findViewById(R.id.wv_1);
        final NewWheelView wv_2 = (NewWheelView) dialog.findViewById(R.id.wv_2);
        wv_1.setCyclic(isCycly);
        wv_1.setVisibility(View.VISIBLE);
        wv_1.setVisibleItems(visibleItems);
        wv_1.setAdapter(new ArrayWheelAdapter<String>(items));
        wv_1.setCurrentItem(currentPostion);

        dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onWheelSelectorBackListener != null) {
                    onWheelSelectorBackListener.onWheelSelect(wv_1.getCurrentItem(), true);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * month and day are 1-based.
     */
    public interface OnDateSelectListener {
        void onDateSelect(int year, int month, int day);
    }

    /**
     * Date picker whose year wheel starts at startYear and ends at the current year; it sets the
     * shared START_YEAR and END_YEAR before initTimePicker reads them.
     */
    public static void showWheelDateDialog(final Activity activity, int startYear, int[] date, final OnDateSelectListener
            onDateSelectListener) {

        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_wheelviews);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        // 设置对话框宽度为屏幕宽度
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        final NewWheelView wv_year = (NewWheelView) dialog.findViewById(R.id.wv_1);
        final NewWheelView wv_month = (NewWheelView) dialog.findViewById(R.id.wv_2);
        final NewWheelView wv_day = (NewWheelView) dialog.findViewById(R.id.wv_3);
        END_YEAR = Calendar.getInstance().get(Calendar.YEAR);
        START_YEAR = startYear;
        wv_year.setVisibility(View.VISIBLE);
        wv_month.setVisibility(View.VISIBLE);
        wv_day.setVisibility(View.VISIBLE);
        initTimePicker(activity, date, wv_year, wv_month, wv_day);
        dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDateSelectListener != null) {
                    // Converts item indexes back: year adds START_YEAR, month and day add 1.
                    int year = wv_year.getCurrentItem() + START_YEAR;
                    int month = wv_month.getCurrentItem() + 1;
                    int day = wv_day.getCurrentItem() + 1;
                    onDateSelectListener.onDateSelect(year, month, day);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * hour and minute are wheel item indexes; pm is the am/pm item, 0 or 1, meaningful only when
     * is24Hour is false.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(boolean is24Hour, int pm, int hour, int minute);
    }

    /**
     * date[0] holds the hour 0-23 and date[1] the minutes. No setCancelable call is made, so the
     * dialog keeps its default cancel behavior.
     */
    public static void showWheelTimeDialog(final Activity activity, int[] date, int visibleItems, final OnTimeSelectListener
            onTimeSelectListener) {

        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_time);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        // 设置对话框宽度为屏幕宽度
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();

        final NewWheelView wv_am_pm = (NewWheelView) dialog.findViewById(R.id.am_pm);
        final NewWheelView wv_hour = (NewWheelView) dialog.findViewById(R.id.hour);
        final NewWheelView wv_min = (NewWheelView) dialog.findViewById(R.id.min);
        String[] items = activity.getResources().getStringArray(R.array.amOrpm);
        wv_am_pm.setVisibleItems(visibleItems);
        wv_hour.setVisibleItems(visibleItems);
        wv_min.setVisibleItems(visibleItems);

        int hour = date[0];
        // In 24-hour mode the am/pm wheel is hidden and hours run 0-23, so the item equals the
        // hour. In 12-hour mode hours run 1-12, the am/pm item is 0 below 12 and 1 from 12 on, and
        // the hour item is format24To12(hour) minus one.
        if (TimeUtil.is24Hour(activity)) {
            wv_am_pm.setVisibility(View.GONE);
            wv_hour.setAdapter(new NumericWheelAdapter(0, 23));
        } else {
            wv_am_pm.setAdapter(new ArrayWheelAdapter<String>(items, 30));
            wv_am_pm.setCyclic(false);
            wv_am_pm.setVisibility(View.VISIBLE);
            wv_hour.setAdapter(new NumericWheelAdapter(1, 12));
            wv_am_pm.setCurrentItem(hour < 12 ? 0 : 1);
        }
        wv_min.setAdapter(new NumericWheelAdapter(0, 59));

        wv_hour.setCurrentItem(TimeUtil.is24Hour(activity) ? hour : (TimeUtil.format24To12(hour) - 1));
        wv_min.setCurrentItem(date[1]);
        dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTimeSelectListener != null) {
                    // Raw indexes are returned: in 12-hour mode the hour item is one less than the
                    // shown hour, and in 24-hour mode the am/pm item comes from the hidden wheel.
                    onTimeSelectListener.onTimeSelect(TimeUtil.is24Hour(activity), wv_am_pm.getCurrentItem(), wv_hour.getCurrentItem(), wv_min.getCurrentItem());
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 1 for metric, 2 for British, as sent by showUnitFormatDialog.
     */
    public interface OnUnitFormatSelectListener {
        void onUnitFormat(int unit_format);
    }

    /**
     * set receives the chosen rate as an Integer in 30-225.
     */
    public interface OnMaxHeartRateListener {
        void cancel();

        void set(Object obj);
    }

    /**
     * leftButton and rightButton map to the left and right buttons of the dialogs that use it.
     */
    public interface IOnclickListener {
        void leftButton();

        void rightButton();
    }

    /**
     * The two notice links of the privacy dialog, in the order they are wired there.
     */
    public interface IOnNoticeClickListener {
        void onNoticeClickListener();

        void onNotice2ClickListener();
    }
}
