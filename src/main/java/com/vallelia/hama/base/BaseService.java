/*
 * Lets a service receive BaseMessage events and own a presenter. onCreate registers with the event
 * bus and builds the presenter. Events arrive on the main thread and go to the handleMessage hook.
 * onDestroy detaches the presenter before unregistering.
 */
package com.vallelia.hama.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.vallelia.hama.util.EventBusHelper;
import com.vallelia.hama.util.ObjectUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Service
 */
public class BaseService<P extends BasePresenter> extends Service {

    protected P mPersenter;

    /**
     * Subclasses override this hook, and the default ignores every message.
     */
    protected void handleMessage(BaseMessage message) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusHelper.register(this);
        initPresenter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageInner(BaseMessage message) {
        handleMessage(message);
    }

    private void initPresenter() {
        this.mPersenter = ObjectUtil.getParameterizedType(this.getClass());
        if (this.mPersenter != null) {
            // The cast requires the subclass to implement IBaseView, otherwise it throws
            // ClassCastException whenever a presenter was created.
            this.mPersenter.attachView((IBaseView) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mPersenter != null) {
            this.mPersenter.detachView();
        }
        EventBusHelper.unregister(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}
