/*
 * Lists level names with a selected mark on the row whose position equals the stored selection,
 * reusing row views through a ViewHolder kept in the view tag. setSelectedPosition updates the
 * mark and calls notifyDataSetChanged so the visible rows are rebuilt.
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

public class LevelAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> langList;
    /**
     * Starts at 0, so the first row shows the mark until another position is set.
     */
    private int selected;

    public LevelAdapter(Activity activity, List<String> langList) {
        this.activity = activity;
        this.langList = langList;
    }

    @Override
    public int getCount() {
        return langList.size();
    }

    @Override
    public Object getItem(int position) {
        return langList.get(position);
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
            convertView = View.inflate(activity, R.layout.item_list_level, null);
            holder.mName = (TextView) convertView.findViewById(R.id.name);
            holder.mSelected = (ImageView) convertView.findViewById(R.id.selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mName.setText(langList.get(position));
        // Visibility is set both ways on every bind, since a recycled view may carry the mark from
        // its previous row.
        holder.mSelected.setVisibility(selected == position ? View.VISIBLE : View.GONE);


        return convertView;
    }

    public class ViewHolder {
        TextView mName;
        ImageView mSelected;

    }

    public void setSelectedPosition(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }
}
