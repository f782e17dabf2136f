/*
 * Keeps an in-memory copy of the watch's alarms that the adapter renders directly. A tap, a long
 * press and the add flow each edit that list and then call send. send refreshes the rows and
 * passes the list to DeviceSetPresenter.setAlarm. On error, showWatchAlarms reloads from
 * LocalDataManager and drops the local edit.
 */
package com.vallelia.hama.module.device;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.vallelia.ble.LocalDataManager;
import com.vallelia.ble.protocol.model.Alarm;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.common.adapter.LuAdapter;
import com.vallelia.hama.common.adapter.ViewHolder;
import com.vallelia.hama.common.dialog.TimePickerDialog;
import com.vallelia.hama.customview.ItemNewAlarmSet;
import com.vallelia.hama.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.hama.module.me.DeviceSetPresenter;
import com.vallelia.hama.util.AlarmUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The alarms set on the watch: a tap switches one on or off, a long press deletes it, the
 * title-bar action adds one (time, then one of the alarm types the watch supports; every day).
 * Each change sends the whole list; if the watch refuses it the list shows the watch's again.
 */
public class AlarmListActivity extends BaseActivity<DeviceSetPresenter> {
    /**
     * Shared by the adapter and every edit; it is never replaced, only cleared and refilled.
     */
    private final List<Alarm> alarms = new ArrayList<>();
    private LuAdapter<Alarm> adapter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_alarm_list;
    }

    @Override
    public void initData() {
        CommonTitleBarUtil.addMiddleAndRightText(this, getString(R.string.remind_alarm), getString(R.string.add), v -> addAlarm());
        String[] typeTexts = AlarmUtil.getAlarmTexts(this);
        adapter = new LuAdapter<Alarm>(this, alarms, R.layout.item_alarm) {
            @Override
            public void convert(ViewHolder holder, Alarm alarm) {
                ItemNewAlarmSet row = (ItemNewAlarmSet) holder.getConverView();
                TextView title = holder.getView(R.id.alarm_set_title_tv);
                // alarm.type must be a valid index into typeTexts.
                title.setText(typeTexts[alarm.type]);
                title.setCompoundDrawablesWithIntrinsicBounds(AlarmUtil.setAlarmIcon(alarm.type), 0, 0, 0);
                row.setAlartTime(alarm.hour, alarm.minute, mActivity);
                row.setValueState(alarm.on_off);
            }
        };
        ListView list = (ListView) findViewById(R.id.lv_alarm);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Flips the tapped alarm in place, so the row changes at once and is sent before any
            // reply.
            alarms.get(position).on_off = !alarms.get(position).on_off;
            send();
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            alarms.remove(position);
            send();
            return true;
        });
        showWatchAlarms();
    }

    private void showWatchAlarms() {
        // A null list from storage shows as empty.
        List<Alarm> saved = LocalDataManager.getAlarm();
        alarms.clear();
        if (saved != null) {
            alarms.addAll(saved);
        }
        adapter.notifyDataSetChanged();
    }

    private void addAlarm() {
        SupportFunctionInfo info = LocalDataManager.getSupportFunctionInfo();
        // Without function info the limit is unknown, so adding is refused. Otherwise the count
        // may not reach info.alarmCount; with 5 of 5 the list is full.
        if (info == null || alarms.size() >= info.alarmCount) {
            showToast(R.string.alarm_full);
            return;
        }
        Calendar now = Calendar.getInstance();
        TimePickerDialog picker = new TimePickerDialog(this);
        picker.setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        picker.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onSure(String time, int h, int m) {
                int[] types = AlarmUtil.getAlarmSupportTypes();
                new AlertDialog.Builder(mActivity).setItems(AlarmUtil.getAlarmText(mActivity), (dialog, which) -> {
                    Alarm alarm = new Alarm();
                    alarm.hour = h;
                    alarm.minute = m;
                    // which is the row chosen in the dialog, and the same position in types gives
                    // the alarm type. The dialog texts and getAlarmSupportTypes must therefore
                    // stay in the same order.
                    alarm.type = types[which];
                    alarm.on_off = true;
                    // Seven true flags repeat the alarm on every day of the week.
                    alarm.weeks = new boolean[]{true, true, true, true, true, true, true};
                    alarms.add(alarm);
                    send();
                }).show();
            }

            @Override
            public void onCancel() {
            }
        });
        picker.show();
    }

    private void send() {
        adapter.notifyDataSetChanged();
        // A new list is passed, but the Alarm objects in it are the same ones this screen edits.
        mPersenter.setAlarm(new ArrayList<>(alarms), new IDeviceSetView() {
            @Override
            public void success(Object o) {
                showToast(R.string.set_success);
            }

            @Override
            public void error(Exception e) {
                showToast(R.string.set_fail);
                // Reloading the stored alarms removes the refused edit from the screen.
                showWatchAlarms();
            }
        });
    }
}
