/*
 * Shows LanguageUtil's list for the watch's supported functions. On a tap it builds a Units with
 * DeviceMorePresenter and sends it through DeviceSetPresenter. The row is written to share before
 * the send and put back on error, so share always ends on the choice the watch accepted.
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
import com.vallelia.hama.module.device.adapter.LanguageAdapter;
import com.vallelia.hama.module.me.DeviceSetPresenter;
import com.vallelia.hama.util.LanguageUtil;

import java.util.List;

/**
 * The watch's language among those it supports (LanguageUtil's list, row 0 = follow the phone). The
 * chosen row is kept as the app's language index, which MoreActivity shows.
 */
public class LanguageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private DeviceMorePresenter morePresenter;
    private DeviceSetPresenter devicePresenter;
    private LanguageAdapter adapter;
    private List<String> languageList;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_more_list;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.language_setting);
        morePresenter = new DeviceMorePresenter();
        devicePresenter = new DeviceSetPresenter();
        languageList = LanguageUtil.getLanguageList(this, LocalDataManager.getSupportFunctionInfo());
        adapter = new LanguageAdapter(this, languageList);
        // The highlight starts on the stored row, which is expected to index this same list.
        adapter.setSelectedPosition(share.getLanguage());
        ListView list = findViewById(R.id.more_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int previous = share.getLanguage();
        // Stored first: with 0, DeviceSetPresenter takes the language from the phone.
        share.setLangeuage(position);
        // Row 0 is always the follow-the-phone entry, which setLanguageUnit turns into language 0.
        Units units = morePresenter.setLanguageUnit(true, position, languageList.get(position));
        devicePresenter.setUnit(units, new IDeviceSetView() {
            @Override
            public void success(Object o) {
                // The highlight moves only once the watch accepts.
                adapter.setSelectedPosition(position);
                showToast(R.string.set_success);
            }

            @Override
            public void error(Exception e) {
                // Puts back the index read before the tap; the highlight never moved, so it is
                // still on the old row.
                share.setLangeuage(previous);
                showToast(R.string.set_fail);
            }
        });
    }
}
