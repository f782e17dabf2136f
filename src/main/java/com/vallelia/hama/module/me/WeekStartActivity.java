/*
 * Lists the week-start choices as single-choice rows and checks the stored one. A tap stores the
 * tapped position under WEEK_START_INDEX and closes the screen.
 */
package com.vallelia.hama.module.me;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;

/**
 * The first day of the week (R.array.WeekStarts: 0 Saturday, 1 Sunday, 2 Monday), kept as
 * WEEK_START_INDEX for the week charts and pickers.
 */
public class WeekStartActivity extends BaseActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_week_start;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.week_start);
        ListView listView = findViewById(R.id.lv_week_start);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.WeekStarts)));
        // The checked row is the stored index itself, or 1 when nothing is stored, so the order of
        // R.array.WeekStarts defines what each saved number means.
        listView.setItemChecked(SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1), true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the row that is already checked still saves and closes.
            SharePreferenceUtils.putInt(IdoApp.getAppContext(), "WEEK_START_INDEX", position);
            finish();
        });
    }
}
