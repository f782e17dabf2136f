/*
 * Shows blood pressure records in a list, one row each, with the date, an optional time and the
 * reading as systolic/diastolic. setData replaces the whole content and also sets the view type
 * that decides whether the time column is shown. Rows reuse a ViewHolder stored in the recycled
 * view's tag, so the three TextViews are looked up only when a row is first inflated.
 */
package com.vallelia.hama.module.bloodpressure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.common.adapter.LuAdapter;
import com.vallelia.hama.common.bean.BloodDataBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class BloodAnalysisAdapter  extends LuAdapter<BloodDataBean> {
    /**
     * Stays null until setData is called, and while it does not equal DAY the time column stays
     * hidden.
     */
    private BloodpressureTrendAnalysisActivity.Type type;
    /**
     * HH gives a 24-hour clock. The hh pattern below gives a 12-hour clock with no am/pm marker,
     * so 14:05 shows as 02:05.
     */
    public static SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("hh:mm");
    /**
     * Date shown in every row, for example 2-digit month and day as in yyyy-MM-dd.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public BloodAnalysisAdapter(Context context, List<BloodDataBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    /**
     * The row layout is fixed to item_blooddata_analysis here. A new row is inflated and its
     * holder is stored in the tag, and a recycled row takes its views back from that holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView date_tv;
        TextView time_tv;
        TextView blood_tv;
        if(convertView==null){
            convertView = View.inflate(context, R.layout.item_blooddata_analysis, null);
            date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            blood_tv = (TextView) convertView.findViewById(R.id.blood_tv);
            ViewHolder holder = new ViewHolder(date_tv,time_tv,blood_tv);
            convertView.setTag(holder);
        }else{
            ViewHolder holder = (ViewHolder) convertView.getTag();
            date_tv = holder.date_tv;
            time_tv = holder.time_tv;
            blood_tv = holder.blood_tv;
        }

        date_tv.setText(simpleDateFormat.format(datas.get(position).time));

        // The time is shown only for the DAY type, in 24-hour or 12-hour form depending on the
        // device setting read by TimeUtil.
        if(type == BloodpressureTrendAnalysisActivity.Type.DAY){
            if(TimeUtil.is24Hour()){
                time_tv.setText(simpleDateFormat2.format(datas.get(position).time));
            }else{
                time_tv.setText(simpleDateFormat3.format(datas.get(position).time));
            }
            time_tv.setVisibility(View.VISIBLE);
        }else{
            time_tv.setVisibility(View.GONE);
        }

        // Shown as systolic over diastolic, for example 120/80.
        blood_tv.setText(datas.get(position).systolic + "/" + datas.get(position).diastolic);
        return convertView;
    }

    /**
     * Clears the adapter's list and copies in the new entries, so a null argument leaves the list
     * empty. The type is stored before the refresh so that getView uses it.
     */
    public void setData(List<BloodDataBean> datas, BloodpressureTrendAnalysisActivity.Type type) {
        this.type = type;
        this.datas.clear();
        if(datas != null){
            this.datas.addAll(datas);
        }
        this.notifyDataSetChanged();
    }


    /**
     * Caches a row's three TextViews in its tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView date_tv;
        TextView time_tv;
        TextView blood_tv;

        public ViewHolder(TextView date_tv, TextView time_tv, TextView blood_tv) {
            this.date_tv = date_tv;
            this.time_tv = time_tv;
            this.blood_tv = blood_tv;
        }
    }
}
