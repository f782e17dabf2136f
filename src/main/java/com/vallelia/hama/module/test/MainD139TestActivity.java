/*
 * Activity that reads today's swimming records from the local health data store and lists each one
 * as its JSON text, along with button handlers for test commands. onCreate sets the layout before
 * looking up the list view, then fills it once.
 */
package com.vallelia.hama.module.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.GsonUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.data.database.ProHealthDataManager;

import java.util.Calendar;
import java.util.List;

public class MainD139TestActivity extends Activity {
    private ListView swimmingListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_d139_test);
        swimmingListView = findViewById(R.id.swimming_listview);
        showSwimmingData();
    }

    private void showSwimmingData(){
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so March gives 2 and is passed as 3.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Declared final so the anonymous adapter below can read it.
        final List proHealthSwimmingList = ProHealthDataManager.getProHealthSwimmingByDay(currentYear,currentMonth,currentDay);
        // With null or no records, no adapter is set and the list stays empty.
        if(proHealthSwimmingList==null||proHealthSwimmingList.size()==0)
            return;
        swimmingListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return proHealthSwimmingList.size();
            }

            @Override
            public Object getItem(int position) {
                return proHealthSwimmingList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The row id is simply its position.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView swimmingText = new TextView(MainD139TestActivity.this);
                // Each row shows the whole record converted to JSON by GsonUtil.
                swimmingText.setText(GsonUtil.toJson(proHealthSwimmingList.get(position)));
                return swimmingText;
            }
        });
    }

    /**
     * The public (View) signature is what a layout onClick attribute needs.
     */
    public void sendF1F2Cmd(View view){
        String s="F1-F2";
        String[] split = s.split("-");
        byte[] target = new byte[split.length];

        for(int i = 0;i < split.length;i++) {
            System.out.print(split[i]+" ");
            // Each token is read as hex: "F1" is 241, which the byte cast stores as -15.
            target[i] = (byte) Integer.parseInt(split[i], 16);
        }
    }

    public void showHeartRateData(View view){
        gotoShowDataView(1);
    }

    public void showSpO2Data(View view){
        gotoShowDataView(0);
    }

    // 1 = heart rate, 0 = SpO2; no data view is opened
    private void gotoShowDataView(int dataType){
    }
}
