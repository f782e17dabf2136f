/*
 * Offers three clock rows. A tap stores the row in share, converts it to the watch's time-mode
 * code in the current Units, and sends those Units through DeviceSetPresenter. Success moves the
 * highlight; failure puts the previous row back in share.
 */
package com.vallelia.hama.module.device.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Units;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.module.device.adapter.TimeAdapter;
import com.vallelia.hama.module.me.DeviceSetPresenter;

import java.util.Arrays;

/**
 * The watch's clock: follow the phone, 12 h or 24 h. The row is the app's time mode as MoreActivity
 * reads it (0 follow, 1 twelve, 2 twenty-four); it goes to the watch with the units.
 */
public class TimeSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private DeviceSetPresenter devicePresenter;
    private TimeAdapter adapter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_more_list;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.time_setting);
        devicePresenter = new DeviceSetPresenter();
        adapter = new TimeAdapter(this, Arrays.asList(getString(R.string.follow_system),
                "12" + getString(R.string.unit_hour), "24" + getString(R.string.unit_hour)));
        // The row and the stored time mode share one numbering, so the stored value picks the
        // highlighted row directly.
        adapter.setSelectedPosition(share.getTimemode());
        ListView list = findViewById(R.id.more_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int previous = share.getTimemode();
        // Stored first: with 0, DeviceSetPresenter takes the phone's clock format from it.
        share.setTimemode(position);
        // Starts from the stored Units so the other unit fields are sent unchanged; a new Units
        // with its defaults is used when none is stored.
        Units units = LocalDataManager.getUnits();
        if (units == null) {
            units = new Units();
        }
        // The watch counts 1 as 24 h and 2 as 12 h.
        units.timeMode = position == 1 ? 2 : position == 2 ? 1 : 0;
        devicePresenter.setUnit(units, new IDeviceSetView() {
            @Override
            public void success(Object o) {
                adapter.setSelectedPosition(position);
                showToast(R.string.set_success);
            }

            @Override
            public void error(Exception e) {
                // share returns to the row read before the tap; the list highlight never moved.
                share.setTimemode(previous);
                showToast(R.string.set_fail);
            }
        });
    }
}
