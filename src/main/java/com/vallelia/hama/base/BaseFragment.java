/*
 * Gives fragments the same presenter, EventBus and permission wiring as the screens, tied to the
 * view's life rather than the fragment's. Setup happens in onCreateView and teardown in
 * onDestroyView, so a fragment whose view is rebuilt from the back stack gets a fresh presenter
 * and registers again. The visibility hooks combine resume with show and hide.
 */
package com.vallelia.hama.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.id.app.comm.lib.utils.PermissionUtil;
import com.vallelia.hama.util.DebugLog;
import com.vallelia.hama.util.EventBusHelper;
import com.vallelia.hama.util.ObjectUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutResID into mRootView, binds
 * ButterKnife, makes the presenter from P (attached when the fragment is an IBaseView), registers
 * for EventBus, then initView and initData. onVisiable runs on resume and when shown again,
 * oninVisiable when hidden.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected Activity mActivity;
    protected P mPersenter;
    protected View mRootView;

    protected abstract int getLayoutResID();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity; any other raises ClassCastException. Toasts and
        // startActivity use this field.
        mActivity = (Activity) context;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        // Passing container still gives the root its layout parameters.
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        ButterKnife.bind(this, mRootView);
        mPersenter = ObjectUtil.getParameterizedType(getClass());
        if (mPersenter != null && this instanceof IBaseView) {
            mPersenter.attachView((IBaseView) this);
        }
        EventBusHelper.register(this);
        initView();
        initData();
        return mRootView;
    }

    public void initView() {
    }

    public void initData() {
    }

    protected void onVisiable() {
    }

    protected void oninVisiable() {
    }

    protected void handleMessage(BaseMessage message) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageInner(BaseMessage message) {
        handleMessage(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is hidden, or is not the page shown in a pager, gets no onVisiable on
        // resume.
        if (!isHidden() && getUserVisibleHint()) {
            onVisiable();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires only for show and hide transactions, not for pager swipes or for the activity
        // pausing.
        if (hidden) {
            oninVisiable();
        } else {
            onVisiable();
        }
    }

    public void requestPermissionsSuccess(int requestCode) {
    }

    public void requestPermissionsFail(int requestCode) {
    }

    /**
     * An empty list counts as granted.
     */
    public boolean checkSelfPermission(String... permissions) {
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
            // This is Fragment's own requestPermissions(String[], int), so the result comes back
            // to this fragment's onRequestPermissionsResult.
            requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results from a cancelled request count as failure, and one denial fails the whole
        // request.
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

    public void showToast(int resId) {
        Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public void setBaiduStat(String eventId, String label) {
        DebugLog.d("stat " + eventId + " " + label);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches registering in onCreateView, so a fragment kept without a
        // view gets no messages.
        EventBusHelper.unregister(this);
        if (mPersenter != null) {
            mPersenter.detachView();
        }
        ButterKnife.unbind(this);
    }
}
