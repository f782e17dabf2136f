/*
 * Shows three buttons after binding. One requests the contacts and phone-state permissions
 * together. One opens the system notification-listener settings when access is not yet enabled.
 * The third moves on to PersonInfoActivity through startActivityAndSelfFinish.
 */
package com.vallelia.hama.module.bind;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.id.app.comm.lib.utils.AppUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.module.bind.personinfo.PersonInfoActivity;

/**
 * After binding a watch that forwards calls and notifications: asks for the contacts and phone
 * permissions and notification access, then goes on to the profile set-up.
 */
public class PermissionsSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The request code passed with both permissions, so they are reported under one code.
     */
    private static final int REQUEST_CODE_CONTACTS_PHONE = 5;

    public static void startActivity(Activity activity, String mac) {
        // The watch's address goes along as the "mac" extra.
        activity.startActivity(new Intent(activity, PermissionsSettingActivity.class).putExtra("mac", mac));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_permissions_setting;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.permissions_setting_title);
        findViewById(R.id.btn_permission_contacts_phone).setOnClickListener(this);
        findViewById(R.id.btn_permission_notification).setOnClickListener(this);
        findViewById(R.id.btn_permission_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_permission_contacts_phone:
                // Both permissions go in a single request, so the user answers them together.
                requestPermissions(REQUEST_CODE_CONTACTS_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
                break;
            case R.id.btn_permission_notification:
                // Settings opens only while access is off; once access is enabled, this button
                // does nothing.
                if (!AppUtil.isNotificationEnabled(this)) {
                    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                }
                break;
            case R.id.btn_permission_next:
                // Moves on whether or not either permission or notification access was granted;
                // nothing here checks them before leaving.
                startActivityAndSelfFinish(PersonInfoActivity.class);
                break;
        }
    }
}
