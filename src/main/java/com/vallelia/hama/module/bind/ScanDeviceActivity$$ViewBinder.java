/*
 * Wires ScanDeviceActivity's layout to its fields. bind looks up each view by resource id in the
 * given source, casts it to the field's declared type and stores it on the target, and attaches a
 * click handler to the QR-code text view that forwards to the activity's onClick. unbind is the
 * counterpart and clears the same eighteen view fields. bind must run after the layout has been
 * inflated, because every lookup is required and fails when the id is absent.
 */
package com.vallelia.hama.module.bind;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallelia.hama.R;

/**
 * The bound T extends ScanDeviceActivity lets one binder serve subclasses too, writing straight
 * into their package-visible fields.
 */
public class ScanDeviceActivity$$ViewBinder<T extends ScanDeviceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each pair of lines finds the view and
        // then casts it, and the quoted description names the field in the error raised when the
        // id is missing or the view's type does not match.
        View view;
        view = finder.findRequiredView(source, R.id.layout_left, "field 'layoutLeft'");
        target.layoutLeft = finder.castView(view, R.id.layout_left, "field 'layoutLeft'");
        view = finder.findRequiredView(source, R.id.layout_mid, "field 'layoutMid'");
        target.layoutMid = finder.castView(view, R.id.layout_mid, "field 'layoutMid'");
        view = finder.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
        target.layoutRight = finder.castView(view, R.id.layout_right, "field 'layoutRight'");
        view = finder.findRequiredView(source, R.id.layout_parent, "field 'layoutParent'");
        target.layoutParent = finder.castView(view, R.id.layout_parent, "field 'layoutParent'");
        view = finder.findRequiredView(source, R.id.scan_title_tv, "field 'scanTitleTv'");
        target.scanTitleTv = finder.castView(view, R.id.scan_title_tv, "field 'scanTitleTv'");
        view = finder.findRequiredView(source, R.id.scan_fail_iv, "field 'scanFailIv'");
        target.scanFailIv = finder.castView(view, R.id.scan_fail_iv, "field 'scanFailIv'");
        view = finder.findRequiredView(source, R.id.scan_device_dot, "field 'scanDeviceDot'");
        target.scanDeviceDot = finder.castView(view, R.id.scan_device_dot, "field 'scanDeviceDot'");
        view = finder.findRequiredView(source, R.id.scan_device_mid, "field 'scanDeviceMid'");
        target.scanDeviceMid = finder.castView(view, R.id.scan_device_mid, "field 'scanDeviceMid'");
        view = finder.findRequiredView(source, R.id.start_scan_device, "field 'startScanDevice'");
        target.startScanDevice = finder.castView(view, R.id.start_scan_device, "field 'startScanDevice'");
        view = finder.findRequiredView(source, R.id.lv_device, "field 'lvDevice'");
        target.lvDevice = finder.castView(view, R.id.lv_device, "field 'lvDevice'");
        view = finder.findRequiredView(source, R.id.after_scan_device, "field 'afterScanDevice'");
        target.afterScanDevice = finder.castView(view, R.id.after_scan_device, "field 'afterScanDevice'");
        view = finder.findRequiredView(source, R.id.scan_progress, "field 'scanProgress'");
        target.scanProgress = finder.castView(view, R.id.scan_progress, "field 'scanProgress'");
        view = finder.findRequiredView(source, R.id.scan_titlestr_tv, "field 'scanTitlestrTv'");
        target.scanTitlestrTv = finder.castView(view, R.id.scan_titlestr_tv, "field 'scanTitlestrTv'");
        view = finder.findRequiredView(source, R.id.scan_device_progress, "field 'scanDeviceProgress'");
        target.scanDeviceProgress = finder.castView(view, R.id.scan_device_progress, "field 'scanDeviceProgress'");
        view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh'");
        target.btnRefresh = finder.castView(view, R.id.btn_refresh, "field 'btnRefresh'");
        view = finder.findRequiredView(source, R.id.btn_bind, "field 'btnBind'");
        target.btnBind = finder.castView(view, R.id.btn_bind, "field 'btnBind'");
        view = finder.findRequiredView(source, R.id.layout_scan, "field 'layoutScan'");
        target.layoutScan = finder.castView(view, R.id.layout_scan, "field 'layoutScan'");
        view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
        target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
        // tv_scan_qcode has no field. Its view is fetched only so the click handler can be
        // attached to it, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_scan_qcode, "method 'onClick'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens the QR
        // scanner once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked
                );
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing these fields releases the activity's references to its views, and any later
        // read of them sees null.
        target.layoutLeft = null;
        target.layoutMid = null;
        target.layoutRight = null;
        target.layoutParent = null;
        target.scanTitleTv = null;
        target.scanFailIv = null;
        target.scanDeviceDot = null;
        target.scanDeviceMid = null;
        target.startScanDevice = null;
        target.lvDevice = null;
        target.afterScanDevice = null;
        target.scanProgress = null;
        target.scanTitlestrTv = null;
        target.scanDeviceProgress = null;
        target.btnRefresh = null;
        target.btnBind = null;
        target.layoutScan = null;
        target.layoutRoot = null;
    }
}
