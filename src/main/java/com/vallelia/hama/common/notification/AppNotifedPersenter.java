/*
 * A process-wide singleton for the notification-app settings. queryAppInfo runs getAllApp in a
 * background task and fills appInfoList. The screen toggles isChecked on those entries, and
 * saveData writes the checked package names back to SP as the comma list that getAllApp reads to
 * mark apps. isOpenNotifed reads the master switch from AppSharedPreferencesUtils on its own.
 * saveData has effect only after a query has filled the list.
 */
package com.vallelia.hama.common.notification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.AsyncTaskUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.hama.data.database.bean.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The phone apps whose notifications may go to the watch: the installed apps, the ones the user
 * switched on (kept as package names under SP "APP_NOTIFED_CHECKED") and whether smart
 * notifications are on at all.
 */
public class AppNotifedPersenter {
    private static final String CHECKED_KEY = "APP_NOTIFED_CHECKED";
    private static AppNotifedPersenter instance;
    /**
     * The list the smart-notification screen shows; queryAppInfo refills it.
     */
    private final List<AppInfo> appInfoList = new ArrayList<>();

    /**
     * synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized AppNotifedPersenter getInstance() {
        if (instance == null) {
            instance = new AppNotifedPersenter();
        }
        return instance;
    }

    /**
     * The master switch of the smart-notification screen.
     */
    public boolean isOpenNotifed() {
        return AppSharedPreferencesUtils.getInstance().getToggleSwitchState();
    }

    public List<AppInfo> getAllApp(Context context) {
        return getAllApp(context, true, false);
    }

    /**
     * The installed apps by label, each marked as saved. launchableOnly keeps the apps with a
     * launcher entry (what a user sees as an app), withSelf keeps this app too.
     */
    public List<AppInfo> getAllApp(Context context, boolean launchableOnly, boolean withSelf) {
        PackageManager pm = context.getPackageManager();
        // Read once per call, so every entry's mark reflects SP as it was at the call.
        Set<String> checked = getCheckedPackages();
        Set<String> seen = new HashSet<>();
        List<AppInfo> apps = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        if (launchableOnly) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // A package with several launcher activities appears more than once here, which is why
            // seen is needed below.
            for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
                packages.add(info.activityInfo.packageName);
            }
        } else {
            for (android.content.pm.PackageInfo info : pm.getInstalledPackages(0)) {
                packages.add(info.packageName);
            }
        }
        for (String pkg : packages) {
            // seen.add returns false for a repeat, so each package is listed once; this app's own
            // package is skipped unless withSelf is true.
            if (!seen.add(pkg) || (!withSelf && pkg.equals(context.getPackageName()))) {
                continue;
            }
            AppInfo app = new AppInfo();
            app.pkgName = pkg;
            try {
                app.appLabel = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                app.appLabel = pkg;
            }
            app.isChecked = checked.contains(pkg);
            apps.add(app);
        }
        // Sorting ignores case, so "alarm" comes before "Bank".
        apps.sort((a, b) -> a.appLabel.compareToIgnoreCase(b.appLabel));
        return apps;
    }

    public List<AppInfo> getAppInfoList() {
        return appInfoList;
    }

    /**
     * Reads the apps off the main thread, then refills getAppInfoList() and calls
     * queryAppInfoSuccess on the main thread. Icons come later, one by one, from getIconDrawble.
     */
    public void queryAppInfo(Context context, IQueryAppInfo callBack) {
        // The application context keeps the background task from holding an activity.
        Context app = context.getApplicationContext();
        new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
            @Override
            public Object doInBackground(String... params) {
                return getAllApp(app, true, false);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onPostExecute(Object result) {
                // The list is cleared and refilled in place, so an adapter holding this same list
                // object sees the new rows.
                appInfoList.clear();
                appInfoList.addAll((List<AppInfo>) result);
                if (callBack != null) {
                    callBack.queryAppInfoSuccess();
                }
            }
        }).execute("");
    }

    public Drawable getIconDrawble(String pkgName, PackageManager pm) {
        try {
            // Returns null when the package is gone, and callers must allow for that.
            return pm.getApplicationIcon(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Keeps the apps switched on in getAppInfoList(); an empty list (never queried) keeps what was
     * saved before.
     */
    public void saveData() {
        if (appInfoList.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (AppInfo app : appInfoList) {
            if (app.isChecked) {
                // Every entry ends with a comma, e.g. "a.b,c.d,". String.split drops the trailing
                // empty piece, so reading it back gives a.b and c.d.
                sb.append(app.pkgName).append(',');
            }
        }
        SPUtils.put(CHECKED_KEY, sb.toString());
    }

    private Set<String> getCheckedPackages() {
        return new HashSet<>(Arrays.asList(((String) SPUtils.get(CHECKED_KEY, "")).split(",")));
    }

    public interface IQueryAppInfo {
        void queryAppInfoSuccess();

        /**
         * Not called: icons are read on demand by getIconDrawble.
         */
        void setBitmapSuccess();
    }
}
