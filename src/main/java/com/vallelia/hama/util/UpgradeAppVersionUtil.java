/*
 * Checks for a newer app build. checkAppVersion fetches the newest version from the server.
 * compare decides against the installed version name, records the answer in GlobalParas, tells the
 * callback and may show the dialog. againShowAppUpgradeDialog reuses what was stored, so it acts
 * only after checkAppVersion has run on this instance.
 */
package com.vallelia.hama.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.AppUtil;
import com.vallelia.hama.GlobalParas;
import com.vallelia.hama.R;
import com.vallelia.hama.common.bean.AppVersionInfoBean;
import com.vallelia.hama.common.http.HttpClient;

/**
 * Asks the app's server for the newest app version, keeps it in GlobalParas.sAppVersionInfoBean,
 * compares it with the installed one and offers the update in a dialog.
 */
public class UpgradeAppVersionUtil {

    public interface IAppUpdateCallBack {
        void updateView(boolean hasUpdate);

        void noUpdate();
    }

    /**
     * Kept from the last checkAppVersion and used by every later dialog, so each dialog belongs to
     * that activity.
     */
    private Activity activity;
    private AlertDialog dialog;

    /**
     * @param isDfu      the watch waits for a firmware recovery: no dialog now
     * @param showDialog offer the update in a dialog
     */
    public void checkAppVersion(Activity activity, IAppUpdateCallBack callBack, boolean isDfu, boolean showDialog) {
        this.activity = activity;
        HttpClient.getInstance().getAppVersion(new IHttpCallback<AppVersionInfoBean>() {
            @Override
            public void onSuccess(AppVersionInfoBean newest) {
                GlobalParas.sAppVersionInfoBean = newest;
                compare(callBack, isDfu, showDialog);
            }

            @Override
            public void onFaild(HttpException e) {
                // A failed request still runs the comparison on whatever GlobalParas held before:
                // a result from an earlier success, or null, which reports no update.
                compare(callBack, isDfu, showDialog);
            }
        });
    }

    private void compare(IAppUpdateCallBack callBack, boolean isDfu, boolean showDialog) {
        AppVersionInfoBean newest = GlobalParas.sAppVersionInfoBean;
        GlobalParas.has_new_version_app = newest != null && isNewer(newest.versionName, AppUtil.getVersionName(activity));
        if (!GlobalParas.has_new_version_app) {
            callBack.noUpdate();
            return;
        }
        callBack.updateView(true);
        // updateView(true) runs either way; the dialog is held back while isDfu is set.
        if (showDialog && !isDfu) {
            showDialog(newest);
        }
    }

    /** Shows a forced update again when the screen comes back. */
    public void againShowAppUpgradeDialog() {
        AppVersionInfoBean newest = GlobalParas.sAppVersionInfoBean;
        // Only a forced update is offered again, and never on top of a dialog that is still
        // showing.
        if (activity != null && GlobalParas.has_new_version_app && newest != null && newest.forceUpdate
                && (dialog == null || !dialog.isShowing())) {
            showDialog(newest);
        }
    }

    private void showDialog(AppVersionInfoBean newest) {
        // A closing activity gets no dialog.
        if (activity.isFinishing()) {
            return;
        }
        // A forced update can't be dismissed by back or an outside touch. The positive button has
        // no listener, so it just closes the dialog.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.tips)
                .setMessage(activity.getString(R.string.new_version_detial, newest.versionName) + "\n" + newest.content)
                .setPositiveButton(R.string.i_see, null)
                .setCancelable(!newest.forceUpdate)
                .show();
    }

    /** Compares dotted version numbers part by part. */
    static boolean isNewer(String candidate, String installed) {
        if (candidate == null || installed == null) {
            return false;
        }
        String[] a = candidate.split("\\.");
        String[] b = installed.split("\\.");
        // Missing parts count as 0, so 1.2 and 1.2.0 are equal and neither is newer. 1.10 beats
        // 1.9 because parts compare as numbers.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parse(String s) {
        try {
            // Non-digits are dropped, so 3-beta reads as 3. A part with no digits fails to parse
            // and counts as 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
