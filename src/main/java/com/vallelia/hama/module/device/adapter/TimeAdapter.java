/*
 * Lists time-mode strings and marks the row at the stored selected position. The first row gets
 * the full line and the others get the short line. Row views are recycled through a ViewHolder in
 * the view tag, and setSelectedPosition triggers a redraw.
 */
package com.vallelia.hama.module.device.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.hama.R;

import java.util.List;

public class TimeAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> timeList;
    /**
     * Position of the marked row; it is 0 until set, so the first entry starts marked.
     */
    private int selected;

    public TimeAdapter(Activity activity, List<String> timeList) {
        this.activity = activity;
        this.timeList = timeList;
    }

    @Override
    public int getCount() {
        return timeList.size();
    }

    @Override
    public Object getItem(int position) {
        return timeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_list_time_set, null);
            holder.mTimemode = (TextView) convertView.findViewById(R.id.time_mode);
            holder.mSelected = (ImageView) convertView.findViewById(R.id.selected);
            holder.mLine = (ImageView) convertView.findViewById(R.id.line);
            holder.smallLine =  (ImageView) convertView.findViewById(R.id.small_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Line visibility is decided per position on each bind; a recycled view from position 0
        // reused at position 2 has its full line hidden and its short line shown here.
        if (position == 0) {
            holder.mLine.setVisibility(View.VISIBLE);
            holder.smallLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.GONE);
            holder.smallLine.setVisibility(View.VISIBLE);
        }
        holder.mTimemode.setText(timeList.get(position));
        // With selected set to 1, only the row at position 1 shows the mark, and every other row
        // hides it.
        holder.mSelected.setVisibility(selected == position ? View.VISIBLE : View.GONE);


        return convertView;
    }

    public class ViewHolder {
        TextView mTimemode;
        ImageView mSelected, mLine,smallLine;

    }

    public void setSelectedPosition(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }
}
