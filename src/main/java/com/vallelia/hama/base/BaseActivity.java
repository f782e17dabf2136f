/*
 * Gives every screen one fixed start-up and tear-down around a presenter, EventBus messages, a
 * wait dialog and runtime permissions. onCreate runs the setup in order and then hands over to the
 * subclass hooks; onDestroy undoes it in reverse. A subclass therefore only fills in
 * getLayoutResID and the hooks. Extras put by putIntentData under the default key are what
 * resolveIntentData fills into the next screen's @IntentData fields. Permission requests end in
 * one of two overridable callbacks.
 */
package com.vallelia.hama.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.id.app.comm.lib.utils.AppSharedPreferencesUtils;
import com.id.app.comm.lib.utils.PermissionUtil;
import com.vallelia.ble.BLEManager;
import com.vallelia.hama.R;
import com.vallelia.hama.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.EventBusHelper;
import com.vallelia.hama.util.IntentHelper;
import com.vallelia.hama.util.ObjectUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate: layout, ButterKnife, title bar, @IntentData fields, the
 * presenter made from P (attached when the screen is an IBaseView), EventBus, then
 * setNavigationBar, initViews and initData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected Activity mActivity;
    /**
     * Made from the class's type argument. It can be null, and every use here checks for that.
     */
    protected P mPersenter;
    protected CommonTitleBarUtil commonTitleBarHelper;
    protected AppSharedPreferencesUtils share;
    protected boolean isHookClick = true;
    /**
     * Made on the first showWaitDialog and reused after that.
     */
    private ProgressDialog waitDialog;

    public abstract int getLayoutResID();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        share = AppSharedPreferencesUtils.getInstance();
        setContentView(getLayoutResID());
        // Binding needs the inflated layout, so it comes after setContentView.
        ButterKnife.bind(this);
        commonTitleBarHelper = new CommonTitleBarUtil(this).initLayout(0);
        // Intent fields and the presenter are ready before initViews and initData, which may use
        // them.
        IntentHelper.resolveIntentData(this);
        mPersenter = ObjectUtil.getParameterizedType(getClass());
        if (mPersenter != null && this instanceof IBaseView) {
            mPersenter.attachView((IBaseView) this);
        }
        // Registered before the hooks run, so messages posted during initData already reach this
        // screen.
        EventBusHelper.register(this);
        setNavigationBar();
        initViews();
        initData();
    }

    protected void setNavigationBar() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void handleMessage(BaseMessage message) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageInner(BaseMessage message) {
        handleMessage(message);
    }

    public void requestPermissionsSuccess(int requestCode) {
    }

    public void requestPermissionsFail(int requestCode) {
    }

    protected boolean isDeviceConnected() {
        return BLEManager.isConnected();
    }

    public CommonTitleBarUtil initLayout(int type) {
        return commonTitleBarHelper.initLayout(type);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // The helper is null until onCreate builds it, and setTitle may run before that.
        if (commonTitleBarHelper != null) {
            commonTitleBarHelper.setTitle(titleId);
        }
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * One dialog per screen; an empty message shows R.string.loading.
     */
    public void showWaitDialog(String msg, boolean cancelable) {
        // Repeated calls reuse the same dialog, updating its message and cancelable.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
        }
        waitDialog.setMessage(TextUtils.isEmpty(msg) ? getString(R.string.loading) : msg);
        waitDialog.setCancelable(cancelable);
        waitDialog.setCanceledOnTouchOutside(false);
        // Skipped while the screen is finishing; the settings are still kept for the next show.
        if (!isFinishing()) {
            waitDialog.show();
        }
    }

    public void dismissWaitDialog() {
        // Does nothing when no dialog was made or it is hidden.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    public String getResStr(int resId) {
        return getResources().getString(resId);
    }

    public String getResStr(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    public String getEditTextStr(EditText editText) {
        return editText.getText().toString().trim();
    }

    public int getResColor(int resId) {
        return ContextCompat.getColor(this, resId);
    }

    /**
     * Analytics event; no analytics SDK is built in, so it is only logged.
     */
    public void setBaiduStat(String eventId, String label) {
        DebugLog.d("stat " + eventId + " " + label);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Starts cls with value under IntentData.DEFAULT_KEY, where a plain @IntentData field finds it.
     */
    public void startActivity(Class<?> cls, Object value) {
        startActivity(putIntentData(new Intent(this, cls), value));
    }

    public void startActivity(Class<?> cls, int requestCode, Object value) {
        // The result comes back through onActivityResult with requestCode.
        startActivityForResult(putIntentData(new Intent(this, cls), value), requestCode);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void startActivityAndSelfFinish(Class<?> cls) {
        startActivity(cls);
        finish();
    }

    static Intent putIntentData(Intent intent, Object value) {
        String key = IntentData.DEFAULT_KEY;
        // Integer and Boolean go in as primitives, so the receiver reads them with getIntExtra and
        // getBooleanExtra. They and String are Serializable too, so they must be tested before the
        // last branch. Null or any other type adds no extra.
        if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        }
        return intent;
    }

    public boolean checkSelfPermission(String... permissions) {
        // An empty list counts as granted; the loop stops at the first missing permission.
        for (String permission : permissions) {
            if (!PermissionUtil.checkSelfPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ends in requestPermissionsSuccess (at once when all are granted already) or
     * requestPermissionsFail.
     */
    public void requestPermissions(int requestCode, String... permissions) {
        if (checkSelfPermission(permissions)) {
            requestPermissionsSuccess(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results, which Android sends when the request is cancelled, count as failure. One
        // denial among several fails the whole request.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            requestPermissionsSuccess(requestCode);
        } else {
            requestPermissionsFail(requestCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in reverse of onCreate. The dialog goes first so its window doesn't
        // outlive the screen, then the presenter, EventBus and view bindings, before super.
        dismissWaitDialog();
        if (mPersenter != null) {
            mPersenter.detachView();
        }
        EventBusHelper.unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
