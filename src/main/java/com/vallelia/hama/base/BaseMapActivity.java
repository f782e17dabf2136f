/*
 * Ties a map model and its view to the activity lifecycle: onCreate gets the model from
 * MapFactory, initViews attaches the factory's map view to it, and later lifecycle callbacks are
 * passed to the model after the activity's own handling.
 */
package com.vallelia.hama.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.vallelia.hama.common.map.MapFactory;

/**
 * Map作为基类的activity
 */
public abstract class BaseMapActivity<P extends BasePresenter> extends BaseActivity<P> {
    protected BaseMap mapModel;
    protected View mapView;

    @Override
    public void initViews() {
        super.initViews();
        this.mapView = MapFactory.getMapView(this);
        // This needs mapModel to be set already, which onCreate does before it calls super.
        this.mapModel.initMapView(mapView);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The model is created before super.onCreate, so it exists before the base setup runs.
        mapModel = MapFactory.getMap();
        mapModel.setActivity(this);
        super.onCreate(savedInstanceState);
        mapModel.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapModel.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapModel.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapModel.onSaveInstanceState(outState);
    }
}
