/*
 * Lists the brightness levels with LevelAdapter and sends a tapped row to the watch through
 * DeviceSetPresenter. The highlight and the stored row change only after the watch confirms, so a
 * failed send leaves both on the previous choice.
 */
package com.vallelia.hama.module.device.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.data.sp.ProSpDataManager;
import com.vallelia.hama.module.device.IDeviceSetView;
import com.vallelia.hama.module.device.adapter.LevelAdapter;
import com.vallelia.hama.module.me.DeviceSetPresenter;
import com.vallelia.hama.util.FunctionHelper;

import java.util.Arrays;
import java.util.List;

/**
 * The watch's screen brightness: the levels of R.array.brightness_level (the first three on
 * three-level watches). The row is kept as the level MoreActivity shows; the watch gets row + 1.
 */
public class BrightnessModelActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private DeviceSetPresenter devicePresenter;
    private LevelAdapter adapter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_more_list;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.brightness_setting);
        devicePresenter = new DeviceSetPresenter();
        // Three-level watches see only the first three strings, so rows 0 to 2 become watch levels
        // 1 to 3.
        boolean threeLevels = FunctionHelper.isScreenBrightness3level();
        List<String> levels = Arrays.asList(getResources().getStringArray(R.array.brightness_level));
        adapter = new LevelAdapter(this, threeLevels ? levels.subList(0, 3) : levels);
        int level = ProSpDataManager.getDeciveBrightnessLevle();
        // Nothing stored yet: the default MoreActivity shows.
        adapter.setSelectedPosition(level != -1 ? level : threeLevels ? 1 : 4);
        ListView list = findViewById(R.id.more_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position + 1 turns the 0-based row into the watch's level; for example, the third row
        // sends 3.
        devicePresenter.setScreenBrightness(position + 1, new IDeviceSetView() {
            @Override
            public void success(Object o) {
                // Stores the row, not the level sent, because initData reads it back as a row.
                ProSpDataManager.setDeciveBrightnessLevle(position);
                adapter.setSelectedPosition(position);
                showToast(R.string.set_success);
            }

            @Override
            public void error(Exception e) {
                showToast(R.string.set_fail);
            }
        });
    }
}
