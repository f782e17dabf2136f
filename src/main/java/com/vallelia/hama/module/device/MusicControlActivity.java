/*
 * Builds two parallel lists, packages and players, from the audio players the system resolves. It
 * marks the stored choice in the adapter and lets a tap move the selection. The switch value is
 * held in musicOn. The title-bar action registers a settings callback and sends only that switch;
 * the selected package is saved locally only on success.
 */
package com.vallelia.hama.module.device;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import com.vallelia.ble.BLEManager;
import com.vallelia.ble.LocalDataManager;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.ble.SettingCallBackWrapper;
import com.vallelia.hama.customview.ItemToggleLayout;
import com.vallelia.hama.data.database.bean.MusicPlayData;
import com.vallelia.hama.module.device.adapter.MusicControlAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Music control: whether the watch shows its music keys, and which of the phone's music players
 * they drive. The title-bar action sends the switch; once the watch takes it the player is kept.
 */
public class MusicControlActivity extends BaseActivity {
    private final List<MusicPlayData> players = new ArrayList<>();
    /**
     * Same order as players, so one list position picks both the row and its package name.
     */
    private final List<String> packages = new ArrayList<>();
    private MusicControlAdapter adapter;
    private boolean musicOn;
    /**
     * -1 means no player is chosen; it stays so when the stored package is not among those found.
     */
    private int selected = -1;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_music_control;
    }

    @Override
    public void initData() {
        // The apps that play an audio file, as the system offers them for one.
        PackageManager pm = getPackageManager();
        // A file URI with an audio type makes the query return apps that open audio files.
        Intent audio = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT)
                .setDataAndType(Uri.fromFile(new File("")), "audio/*");
        String chosen = ProSpDeviceManager.getMusicPlayPackageName();
        for (ResolveInfo info : pm.queryIntentActivities(audio, 0)) {
            String pkg = info.activityInfo.packageName;
            // An app can offer several matching activities, but only its first is listed, so there
            // is one row per package.
            if (!packages.contains(pkg)) {
                if (pkg.equals(chosen)) {
                    // The index is taken before the add, so it is the new row's position: the
                    // third package found gives 2.
                    selected = packages.size();
                }
                packages.add(pkg);
                players.add(new MusicPlayData(info.loadIcon(pm), info.loadLabel(pm).toString()));
            }
        }
        adapter = new MusicControlAdapter(this, players);
        adapter.setSelectItem(selected);
        ListView list = (ListView) findViewById(R.id.lv_music);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            selected = position;
            adapter.setSelectItem(position);
            adapter.notifyDataSetChanged();
        });
        musicOn = LocalDataManager.getMusicSwitch();
        ItemToggleLayout toggle = (ItemToggleLayout) findViewById(R.id.it_music_control);
        toggle.setOpen(musicOn);
        toggle.setOnToggleListener((view, isOpen) -> musicOn = isOpen);
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.music_control).setRightAnimation(v -> {
            BLEManager.registerSettingCallBack(new SettingCallBackWrapper(new IDeviceSetView() {
                @Override
                public void success(Object o) {
                    // With nothing selected, an empty name is stored.
                    ProSpDeviceManager.setMusicPlayPackageName(selected >= 0 ? packages.get(selected) : "");
                    showToast(R.string.set_success);
                    finish();
                }

                @Override
                public void error(Exception e) {
                    showToast(R.string.set_fail);
                    commonTitleBarHelper.closeAnimation();
                }
            }));
            // Only the switch goes to the watch; the player choice stays on the phone.
            BLEManager.setMusicSwitch(musicOn);
        }, true, true);
    }
}
